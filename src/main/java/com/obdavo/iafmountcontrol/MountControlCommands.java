/*
 * Registers the /iafmountcontrol command with allow, deny, status and list subcommands. resolve
 * first checks each entity argument against the entity type registry. allow also requires the
 * controlled-mounts tag, while deny does not. Edits go through MountControlConfig, which stores
 * and saves them. Each handler's int return is the command's result count.
 */
package com.obdavo.iafmountcontrol;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class MountControlCommands {
    private MountControlCommands() {
    }

    public static void register(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // The permission level 2 check sits on the root literal, so it guards every subcommand.
        dispatcher.register(Commands.literal("iafmountcontrol")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("allow")
                        .then(Commands.argument("entity_type", ResourceLocationArgument.id())
                                .executes(context -> allow(
                                        context.getSource(),
                                        ResourceLocationArgument.getId(context, "entity_type")))))
                .then(Commands.literal("deny")
                        .then(Commands.argument("entity_type", ResourceLocationArgument.id())
                                .executes(context -> deny(
                                        context.getSource(),
                                        ResourceLocationArgument.getId(context, "entity_type")))))
                .then(Commands.literal("status")
                        .then(Commands.argument("entity_type", ResourceLocationArgument.id())
                                .executes(context -> status(
                                        context.getSource(),
                                        ResourceLocationArgument.getId(context, "entity_type")))))
                .then(Commands.literal("list")
                        .executes(context -> list(context.getSource()))));
    }

    private static int allow(CommandSourceStack source, ResourceLocation id) {
        EntityType<?> type = resolve(source, id);
        if (type == null) {
            return 0;
        }

        // An untagged type would evaluate as UNCONTROLLED no matter what the list says, so
        // allowing it is refused.
        if (!type.is(MountControlTags.CONTROLLED_MOUNTS)) {
            source.sendFailure(Component.translatable(
                    "command.iafmountcontrol.uncontrolled_entity",
                    id.toString()));
            return 0;
        }

        boolean changed = MountControlConfig.allow(id.toString());
        // The true flag also sends the feedback to other operators and the server log. An
        // unchanged result still reports success but returns 0.
        source.sendSuccess(() -> Component.translatable(
                changed ? "command.iafmountcontrol.allowed" : "command.iafmountcontrol.unchanged",
                id.toString()), true);
        return changed ? 1 : 0;
    }

    private static int deny(CommandSourceStack source, ResourceLocation id) {
        // There is no tag check here, so an ID can be removed from the list even after its type
        // leaves the controlled tag.
        if (resolve(source, id) == null) {
            return 0;
        }

        boolean changed = MountControlConfig.deny(id.toString());
        source.sendSuccess(() -> Component.translatable(
                changed ? "command.iafmountcontrol.denied" : "command.iafmountcontrol.unchanged",
                id.toString()), true);
        return changed ? 1 : 0;
    }

    private static int status(CommandSourceStack source, ResourceLocation id) {
        EntityType<?> type = resolve(source, id);
        if (type == null) {
            return 0;
        }

        boolean controlled = type.is(MountControlTags.CONTROLLED_MOUNTS);
        // Reads the cached set, so status shows the list as of the last refresh or write.
        boolean allowed = MountControlConfig.allowedMounts().contains(id.toString());
        // Fills the status message, in order, with the ID, tag membership, list membership and the
        // master switch.
        source.sendSuccess(() -> Component.translatable(
                "command.iafmountcontrol.status",
                id.toString(),
                controlled,
                allowed,
                MountControlConfig.ENABLED.get()), false);
        return 1;
    }

    private static int list(CommandSourceStack source) {
        List<String> allowed = new ArrayList<>(MountControlConfig.allowedMounts());
        // The sorted copy keeps the output order stable. The result count is the number of
        // entries, which is 0 when the list is empty.
        allowed.sort(String::compareTo);

        if (allowed.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("command.iafmountcontrol.list_empty"), false);
        } else {
            source.sendSuccess(() -> Component.translatable(
                    "command.iafmountcontrol.list",
                    String.join(", ", allowed)), false);
        }
        return allowed.size();
    }

    private static EntityType<?> resolve(CommandSourceStack source, ResourceLocation id) {
        // An unknown ID reports a failure and yields null, which each caller turns into a result
        // of 0.
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(id)) {
            source.sendFailure(Component.translatable("command.iafmountcontrol.unknown_entity", id.toString()));
            return null;
        }
        return BuiltInRegistries.ENTITY_TYPE.get(id);
    }
}
