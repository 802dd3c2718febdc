// Stand-in for the Minecraft server: loads a mod as the game does, then reads its console (README).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    public final PrintStream out;
    private final Path configDir;
    private final IEventBus modBus = BusBuilder.builder().build();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final ModContainer container;
    private long gameTime;

    public MinecraftServer(String modClass, Path runDir, PrintStream out) throws Exception {
        this.configDir = runDir.resolve("serverconfig");
        this.out = out;
        Class<?> mod = Class.forName(modClass);
        container = new ModContainer(mod.getAnnotation(Mod.class).value());
        // Only an (IEventBus, ModContainer) constructor works here; NeoForge also accepts other
        // combinations of such parameters.
        mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        loadConfigs(false);
        // Posted once here; the game posts it again whenever datapacks reload.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        MinecraftServer server = new MinecraftServer(args[0], Path.of(args.length > 1 ? args[1] : "run"), System.out);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            server.handle(line);
        }
    }

    private void loadConfigs(boolean reload) throws IOException {
        for (ModConfig config : container.configs) {
            config.load(configDir);
            modBus.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
        }
    }

    public int handle(String line) throws IOException {
        String[] words = line.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].startsWith("/")) {
            return command("Server", 4, line.trim().substring(1));
        } else if (words[0].equals("reload")) {
            // In the game, reload at the console reloads datapacks; NeoForge reloads a config and
            // posts Reloading when its file changes on disk.
            loadConfigs(true);
        } else if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(rest); i > 0; i--) {
                gameTime++;
                NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
            }
        } else if (rest.startsWith("/") || rest.startsWith("mount ")) {
            ServerPlayer player = players.computeIfAbsent(words[0], name -> new ServerPlayer(this, name));
            if (rest.startsWith("/")) {
                return command(words[0], 0, rest.substring(1));
            }
            String id = rest.substring("mount ".length()).trim();
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.tryParse(id));
            out.println(type == null ? "Unknown entity type " + id
                    : words[0] + (player.startRiding(new Entity(type)) ? " rides " : " cannot ride ") + id);
        }
        return 0;
    }

    private int command(String name, int permissionLevel, String input) {
        try {
            return dispatcher.execute(input, new CommandSourceStack(name, permissionLevel, out));
        } catch (IllegalArgumentException e) {
            out.println("[" + name + "] " + e.getMessage());
            return 0;
        }
    }

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Returns the server itself; the game returns a separate PlayerList.
     */
    public MinecraftServer getPlayerList() {
        return this;
    }

    public List<ServerPlayer> getPlayers() {
        return new ArrayList<>(players.values());
    }
}
