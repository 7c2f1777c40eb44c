// Stand-in for Minecraft's ServerLevel: one dimension of a server, with its players, time and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel {
    public static final ResourceKey f_46428_ = new ResourceKey(new ResourceLocation("minecraft", "overworld"));

    private final MinecraftServer server;
    private final ResourceKey dimension;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    private long dayTime;
    private boolean thundering;

    public ServerLevel(MinecraftServer server, ResourceKey dimension, long seed, DimensionDataStorage dataStorage) {
        this.server = server;
        this.dimension = dimension;
        this.seed = seed;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer m_7654_() { return server; }
    public ResourceKey m_46472_() { return dimension; }
    public long m_7328_() { return seed; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public List<ServerPlayer> m_6907_() { return players; }
    public long m_46468_() { return dayTime; }
    /**
     * This returns the flag at once. Minecraft's isThundering instead needs the thunder level,
     * which ramps over ticks and is scaled by rain, to be above 0.9.
     */
    public boolean m_46470_() { return thundering; }

    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
}
