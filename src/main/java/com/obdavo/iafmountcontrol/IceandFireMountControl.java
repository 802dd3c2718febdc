/*
 * Mod entry point. It registers the server config spec, listens for config load and reload on the
 * mod bus, and registers the mount event handler and command registration on the game bus. On
 * load, the cached allowed set is rebuilt, and the loaded config's save is installed so command
 * edits persist to disk. On reload, the cache is rebuilt and every player's message cooldown is
 * reset.
 */
package com.obdavo.iafmountcontrol;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(IceandFireMountControl.MODID)
public final class IceandFireMountControl {
    public static final String MODID = "iafmountcontrol";
    public static final Logger LOGGER = LogUtils.getLogger();

    public IceandFireMountControl(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, MountControlConfig.SPEC);
        modEventBus.addListener(IceandFireMountControl::onConfigLoading);
        modEventBus.addListener(IceandFireMountControl::onConfigReloading);
        NeoForge.EVENT_BUS.register(new MountControlEvents());
        NeoForge.EVENT_BUS.addListener(MountControlCommands::register);
    }

    private static void onConfigLoading(ModConfigEvent.Loading event) {
        // The spec identity check skips events for any other config.
        if (event.getConfig().getSpec() == MountControlConfig.SPEC) {
            MountControlConfig.refresh();
            MountControlConfig.installSaveAction(event.getConfig().getLoadedConfig()::save);
        }
    }

    private static void onConfigReloading(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == MountControlConfig.SPEC) {
            MountControlConfig.refresh();
            DenialMessageManager.clear();
        }
    }
}
