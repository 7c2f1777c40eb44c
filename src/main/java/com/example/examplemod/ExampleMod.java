package com.example.examplemod;

import com.example.examplemod.event.EventDifficultyManager;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's start, which Forge constructs. It drives the overworld's playtime, once per server tick.
 */
@Mod("watch_jar")
@Mod.EventBusSubscriber(modid = "watch_jar", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ExampleMod {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // END phase only, so that tick() runs exactly once per game tick.
        if (event.phase != TickEvent.Phase.END) return;
        EventDifficultyManager.get(event.getServer().m_129783_()).tick();
    }
}
