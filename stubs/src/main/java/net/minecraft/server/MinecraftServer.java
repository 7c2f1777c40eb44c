// Stand-in for Minecraft's MinecraftServer: one overworld, made from a seed and a map of saved tags.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(long seed, Map<String, CompoundTag> saved) {
        overworld = new ServerLevel(this, ServerLevel.f_46428_, seed, new DimensionDataStorage(saved));
    }

    public ServerLevel m_129783_() { return overworld; }

    public ServerLevel m_129880_(ResourceKey key) { return key == overworld.m_46472_() ? overworld : null; }

    // One server tick: START, one step of day time, END.
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.setDayTime(overworld.m_46468_() + 1);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
