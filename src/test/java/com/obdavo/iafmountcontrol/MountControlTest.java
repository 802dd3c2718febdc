/*
 * Drives the mod through the console harness: run clears the shared OUT buffer, feeds lines to
 * server.handle and returns only what they printed, while tests that need a command's int result
 * call server.handle and read OUT directly. Only startLoadsTheConfig is pinned first, as it checks
 * the file written before start. Players, their mounts and game time persist across tests, so
 * assertions look for one named player's text.
 */
package com.obdavo.iafmountcontrol;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import org.junit.jupiter.api.*;

// The mod starts once, as in the game. Tests set the config file and reload; all tick in multiples of 20.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MountControlTest {
    /**
     * The harness reads the server config from here on start and on each reload.
     */
    private static final Path CONFIG = Path.of("target/run/serverconfig/iafmountcontrol-server.toml");
    private static final String LOCKED = "You are not allowed to ride this mount.";
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        // writeString creates no folders, so a clean target would fail without this.
        Files.createDirectories(CONFIG.getParent());
        // Written before start so the first load sees two allowed mounts, as startLoadsTheConfig
        // checks.
        Files.writeString(CONFIG, "allowedMounts = ['iceandfire:hippogryph', 'iceandfire:amphithere']");
        server = new MinecraftServer(IceandFireMountControl.class.getName(), Path.of("target/run"),
                new PrintStream(OUT, true));
    }

    private static String run(String... lines) throws Exception {
        OUT.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return OUT.toString();
    }

    /**
     * Replaces the whole file, so omitted keys fall back to defaults on reload; config("")
     * restores them all, including an empty allowed list.
     */
    private static void config(String toml) throws Exception {
        Files.writeString(CONFIG, toml);
        run("reload");
    }

    @Test
    @Order(1)
    void startLoadsTheConfig() throws Exception {
        // Sorted, so amphithere precedes hippogryph though the file lists it second.
        assertEquals("[Server] Allowed mounts: iceandfire:amphithere, iceandfire:hippogryph\n",
                run("/iafmountcontrol list"));
    }

    @Test
    void mountCheck() throws Exception {
        config("allowedMounts = ['iceandfire:hippogryph']");
        // endsWith, as the denial message prints on the line before.
        assertTrue(run("Steve mount iceandfire:fire_dragon").endsWith("Steve cannot ride iceandfire:fire_dragon\n"));
        assertEquals("Steve rides iceandfire:hippogryph\n", run("Steve mount iceandfire:hippogryph"));
    }

    @Test
    void denialMessage() throws Exception {
        config("");
        assertEquals("[Alex, action bar] " + LOCKED + "\nAlex cannot ride iceandfire:ice_dragon\n",
                run("Alex mount iceandfire:ice_dragon"));
    }

    @Test
    void ejectsEveryTwentyTicks() throws Exception {
        config("allowedMounts = ['iceandfire:hippocampus']");
        // The deny leaves Eve riding; only the ticks below remove her.
        run("Eve mount iceandfire:hippocampus", "/iafmountcontrol deny iceandfire:hippocampus");
        // Nothing in 19 ticks, removal on the 20th; the total of 20 keeps later tests in step.
        assertFalse(run("tick 19").contains("Eve stops riding"));
        assertTrue(run("tick 1").contains("Eve stops riding iceandfire:hippocampus"));
    }

    @Test
    void allow() throws Exception {
        config("");
        assertEquals(1, server.handle("/iafmountcontrol allow iceandfire:deathworm"));
        // The allow is saved to the file, not only held in memory.
        assertTrue(Files.readString(CONFIG).contains("allowedMounts = ['iceandfire:deathworm']"));
    }

    @Test
    void deny() throws Exception {
        config("allowedMounts = ['iceandfire:deathworm']");
        assertEquals(1, server.handle("/iafmountcontrol deny iceandfire:deathworm"));
        assertTrue(Files.readString(CONFIG).contains("allowedMounts = []"));
    }

    @Test
    void status() throws Exception {
        config("allowedMounts = ['iceandfire:fire_dragon']");
        assertEquals("[Server] iceandfire:fire_dragon: controlled true, allowed true, enforcement enabled true.\n",
                run("/iafmountcontrol status iceandfire:fire_dragon"));
    }

    @Test
    void list() throws Exception {
        config("allowedMounts = ['iceandfire:ice_dragon', 'minecraft:pig', 'iceandfire:amphithere', 'minecraft:horse']");
        // Returns the count; OUT was not reset since config's reload, hence endsWith.
        assertEquals(4, server.handle("/iafmountcontrol list"));
        assertTrue(OUT.toString().endsWith(": iceandfire:amphithere, iceandfire:ice_dragon, minecraft:horse, minecraft:pig\n"));
        config("");
        assertEquals("[Server] No mounts are allowed.\n", run("/iafmountcontrol list"));
    }

    @Test
    void reload() throws Exception {
        config("");
        assertTrue(run("Gus mount iceandfire:amphithere").contains(LOCKED));
        // Reloading an unchanged file must keep the denial.
        assertTrue(run("reload", "Gus mount iceandfire:amphithere").contains(LOCKED));
        config("allowedMounts = ['iceandfire:amphithere']");
        assertEquals("Gus rides iceandfire:amphithere\n", run("Gus mount iceandfire:amphithere"));
    }

    @Test
    void debugLogging() throws Exception {
        config("debugLogging = true");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream systemErr = System.err;
        // Swapped only around the mount to capture the log line; finally always restores it.
        System.setErr(new PrintStream(err, true));
        try {
            run("Hal mount iceandfire:fire_dragon");
        } finally {
            System.setErr(systemErr);
        }
        assertTrue(err.toString().contains("Mount decision: player=Hal, entity=iceandfire:fire_dragon, "
                + "controlled=true, allowed=false, decision=DENIED"));
    }

    @Test
    void switchWinsOverTagAndTagOverList() throws Exception {
        config("enabled = false");
        assertEquals("Ivy rides iceandfire:fire_dragon\n", run("Ivy mount iceandfire:fire_dragon"));
        config("");
        // With defaults the horse is still ridden, so the empty list alone does not refuse it.
        assertEquals("Ivy rides minecraft:horse\n", run("Ivy mount minecraft:horse"));
        Entity dragon = new Entity(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.tryParse("iceandfire:ice_dragon")));
        // A dismount (false) and a mount by a non-player rider are both left uncanceled.
        assertFalse(NeoForge.EVENT_BUS.post(new EntityMountEvent(new ServerPlayer(server, "Ivy"), dragon, false))
                .isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new EntityMountEvent(new Entity(dragon.getType()), dragon, true)).isCanceled());
    }

    @Test
    void messagesFollowDisplayAndCooldown() throws Exception {
        String mount = "Kim mount iceandfire:fire_dragon";
        // Each call replaces the file, so every step below has the other message keys at their
        // defaults.
        config("messageDisplay = 'CHAT'");
        assertTrue(run(mount).contains("[Kim, chat] " + LOCKED));
        config("messageDisplay = 'NONE'");
        assertFalse(run(mount).contains("[Kim"));
        config("sendDenialMessage = false");
        assertFalse(run(mount).contains("[Kim"));
        config("messageCooldownTicks = 40");
        assertTrue(run(mount).contains("[Kim"));
        // 39 ticks after a shown message a denial stays silent; after the 40th it shows again.
        assertFalse(run("tick 39", mount).contains("[Kim"));
        assertTrue(run("tick 1", mount).contains("[Kim"));
    }

    @Test
    void fallbackCheckNeedsBothSwitches() throws Exception {
        config("allowedMounts = ['iceandfire:hippogryph']");
        run("Lou mount iceandfire:hippogryph");
        // This drops the list to its empty default, so the hippogryph Lou rides is no longer on
        // it.
        config("fallbackPassengerCheck = false");
        // Either switch off alone keeps Lou riding through a full 20 ticks.
        assertFalse(run("tick 20").contains("Lou stops riding"));
        config("ejectUnauthorizedExistingRiders = false");
        assertFalse(run("tick 20").contains("Lou stops riding"));
    }

    @Test
    void commandRules() throws Exception {
        config("allowedMounts = ['minecraft:pig', 'iceandfire:ice_dragon']");
        // Players have permission level 0, so the command is unknown to Mia.
        assertEquals("[Mia] Unknown or incomplete command\n", run("Mia /iafmountcontrol list"));
        // cow parses but is no known entity type, so status returns 0.
        assertEquals(0, server.handle("/iafmountcontrol status minecraft:cow"));
        assertTrue(OUT.toString().endsWith("[Server] Unknown entity type minecraft:cow.\n"));
        assertEquals(0, server.handle("/iafmountcontrol allow minecraft:horse"));
        assertFalse(Files.readString(CONFIG).contains("horse"));
        // Re-allowing a listed id changes nothing and returns 0; a second deny likewise returns 0.
        assertEquals(0, server.handle("/iafmountcontrol allow iceandfire:ice_dragon"));
        assertTrue(OUT.toString().endsWith("[Server] Nothing changed for iceandfire:ice_dragon.\n"));
        assertEquals(1, server.handle("/iafmountcontrol deny minecraft:pig"));
        assertEquals(0, server.handle("/iafmountcontrol deny minecraft:pig"));
    }

    @Test
    void savedIdsAreNormalizedAndSorted() throws Exception {
        // 'horse' becomes minecraft:horse and 'Not Valid' is dropped, its uppercase letters and
        // space failing id parsing; the saved list is sorted.
        config("allowedMounts = ['horse', 'iceandfire:hippogryph', 'Not Valid']");
        run("/iafmountcontrol allow iceandfire:amphithere");
        assertTrue(Files.readString(CONFIG).contains(
                "allowedMounts = ['iceandfire:amphithere', 'iceandfire:hippogryph', 'minecraft:horse']"));
    }
}
