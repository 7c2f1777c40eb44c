/*
 * Keeps a per-dimension saved count of ticks, maps it to a difficulty tier from 0 to 9, and turns
 * each EventType's base interval and base chance into a check interval and spawn chance scaled by
 * tier and by night. Callers are expected to call get() first: it stores the level in a static
 * field used by isNight() and looks up or creates the instance under a name built from the
 * dimension key. tick() adds one to the count and recomputes the tier. getCheckInterval and
 * getSpawnChance read the current tier on every call. Because currentLevel is static, the night
 * test uses whichever level was last passed to get().
 */
package com.example.examplemod.event;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class EventDifficultyManager extends SavedData {
    /**
     * Shared generator, also read by the EventType constants while that enum initializes, so their
     * randomized base intervals are drawn once per JVM run and stay fixed across worlds.
     */
    private static final Random RANDOM = new Random();

    /**
     * Counts tick() calls; saved and reloaded under "TotalPlaytime".
     */
    private long totalPlaytime = 0;
    /**
     * Index into DifficultyThresholds; a loaded value is used as stored until the next tick()
     * recomputes it.
     */
    private int difficultyLevel = 0;

    private static ServerLevel currentLevel = null;

    // 10-tier thresholds (in ticks) — about 3 hours of total playtime for max difficulty.
    private static final long[] DifficultyThresholds = {
            0, 3600, 9000, 18000, 30000, 48000, 72000, 108000, 144000, 216000
    };

    /**
     * Each constant holds a base interval in ticks, a base chance and a cap on the final chance. A
     * base interval of 0 makes getCheckInterval return 0. For example, AmbientHorrorSoundSystem
     * gets 10400 plus 0 to 2799.
     */
    public enum EventType {
        AmbientHorrorSoundSystem(10400 + RANDOM.nextInt(2800), 0.020, 0.07),
        AmbientHorrorSoundSystem2(8200 + RANDOM.nextInt(1600), 0.020, 0.06),
        AmbientHorrorSoundSystem3(5800 + RANDOM.nextInt(1400), 0.035, 0.09),
        WhisperEvent(7100 + RANDOM.nextInt(1400), 0.035, 0.09),
        AnimalStaringEvent(8600 + RANDOM.nextInt(1800), 0.070, 0.18),
        MobNameCorruption(6700 + RANDOM.nextInt(1600), 0.060, 0.16),
        BrightnessLimiter(2300 + RANDOM.nextInt(1600), 0.030, 0.08),
        UndergroundDiggingEvent(11200 + RANDOM.nextInt(2400), 0.080, 0.10),
        MisplacedBlockEvent(9300 + RANDOM.nextInt(2200), 0.060, 0.16),
        UnlitTorch(6300 + RANDOM.nextInt(1200), 0.080, 0.19),
        TorchVanishEvent(10700 + RANDOM.nextInt(2600), 0.050, 0.13),
        DoorNightmareHandler(0, 0.120, 0.26),
        InventoryMisremember(0, 0.060, 0.15),
        ChestRearrangementEvent(0, 0.045, 0.12),
        DelayedInteractionEvent(0, 0.050, 0.14),
        BedWatcherEvent(0, 0.090, 0.22),
        DoorRevengeEvent(0, 0.045, 0.15),
        WrongBedEvent(0, 0.060, 0.16),
        SleepObserverEvent(0, 0.080, 0.20),
        FailedSleepEvent(0, 0.100, 0.24),
        BrokenSpawnRecall(0, 0.060, 0.16),
        DirtTowerSpawner(14100 + RANDOM.nextInt(3000), 0.040, 0.11),
        AbandonedStripMineSpawner(16300 + RANDOM.nextInt(3200), 0.050, 0.13),
        StairsToNowhereEvent(15500 + RANDOM.nextInt(3000), 0.040, 0.10),
        FurnaceChainEvent(12400 + RANDOM.nextInt(2600), 0.055, 0.14),
        MovedMinecartEvent(13600 + RANDOM.nextInt(2800), 0.050, 0.13),
        PreMinedOreEvent(10100 + RANDOM.nextInt(2200), 0.070, 0.18),
        LadderDescentEvent(11800 + RANDOM.nextInt(2600), 0.060, 0.15),
        CraftingTableUndergroundEvent(9100 + RANDOM.nextInt(2000), 0.035, 0.09),
        TorchTransformEvent(10500 + RANDOM.nextInt(1800), 0.050, 0.12),
        FakeDiamondSpawn(12800 + RANDOM.nextInt(4000), 0.025, 0.08),
        CreepyFurnaceSpawn(13200 + RANDOM.nextInt(3000), 0.030, 0.09),
        FloatingTorchSpawn(8100 + RANDOM.nextInt(2400), 0.040, 0.08),
        BackwardsMovementEvent(14800 + RANDOM.nextInt(3400), 0.030, 0.08),
        MissingPlayer(0, 0.050, 0.13),
        CameraScareSystem(18200 + RANDOM.nextInt(3600), 0.015, 0.04),
        ScreenshotStalkerSystem(17100 + RANDOM.nextInt(3000), 0.035, 0.09),
        FakeDamageEvent(7400 + RANDOM.nextInt(2000), 0.055, 0.14),
        ParanoidCraftingTableEvent(11600 + RANDOM.nextInt(2800), 0.015, 0.05),
        CreepyFootstepsEvent(8900 + RANDOM.nextInt(2200), 0.070, 0.18),
        AudioDesyncEvent(9700 + RANDOM.nextInt(2200), 0.060, 0.15),
        ShadowMimicEvent(7900 + RANDOM.nextInt(1800), 0.050, 0.14),
        FakeCrash(21000 + RANDOM.nextInt(2000), 0.001, 0.002),
        CursorControlEvent(10900 + RANDOM.nextInt(1200), 0.0040, 0.008),
        VengefulAnimalCurseSystem(0, 0.010, 0.02),
        MimicPlayerEvent(17400 + RANDOM.nextInt(3400), 0.015, 0.045),
        CaveHunterEvent(12100 + RANDOM.nextInt(2600), 0.0090, 0.0275),
        TallWatcherEvent(13900 + RANDOM.nextInt(2800), 0.0250, 0.0700),
        AnimalVanishEvent(9500 + RANDOM.nextInt(2000), 0.045, 0.18),
        ZombieNameFlashEvent(0, 0.008, 0.035),
        PhantomExplosionEvent(10300 + RANDOM.nextInt(2600), 0.008, 0.035),
        BedVanishEvent(0, 0.055, 0.16),
        FakeSleepBlockEvent(0, 0.080, 0.28),
        InventoryEntityEvent(0, 0.0090, 0.015),
        GrassVanishEvent(13600 + RANDOM.nextInt(4400), 0.0220, 0.0650),
        SurveyEvent(20500 + RANDOM.nextInt(4000), 0.015, 0.05),
        GhostDamageEvent(15700 + RANDOM.nextInt(3600), 0.0180, 0.0550),
        GhostChestEvent(13000 + RANDOM.nextInt(3200), 0.0250, 0.0700),
        TorchLightDelayEvent(7600 + RANDOM.nextInt(2000), 0.055, 0.14),
        FootstepSilenceEvent(11400 + RANDOM.nextInt(3000), 0.0300, 0.0800),
        FovZoomEvent(8700 + RANDOM.nextInt(2400), 0.0350, 0.0900),
        GhostBookEvent(14500 + RANDOM.nextInt(3400), 0.020, 0.06),
        BedrockFlashEvent(10900 + RANDOM.nextInt(2600), 0.040, 0.10),
        EchoFootstepsEvent(12700 + RANDOM.nextInt(2800), 0.030, 0.08),
        CraftingOutputFlashEvent(0, 0.045, 0.11),
        CrosshairVanishEvent(7500 + RANDOM.nextInt(2000), 0.045, 0.11),
        HungerDropEvent(9900 + RANDOM.nextInt(2400), 0.035, 0.09),
        SprintStopEvent(8500 + RANDOM.nextInt(2200), 0.040, 0.10),
        CameraTiltEvent(9600 + RANDOM.nextInt(2600), 0.035, 0.09),
        DelayedRightClickEvent(12300 + RANDOM.nextInt(3000), 0.030, 0.075),
        DaytimeZombieGroanEvent(11000 + RANDOM.nextInt(2800), 0.028, 0.075);

        private final int baseInterval;
        private final double baseChance;
        private final double maxChance;

        EventType(int baseInterval, double baseChance, double maxChance) {
            this.baseInterval = baseInterval;
            this.baseChance = baseChance;
            this.maxChance = maxChance;
        }

        public int getBaseInterval() { return baseInterval; }
        public double getBaseChance() { return baseChance; }
        public double getMaxChance() { return maxChance; }
    }

    public EventDifficultyManager() {
        // Default constructor
    }

    /**
     * Reads the same two keys that m_7176_ writes; the tier is not checked against the playtime
     * here.
     */
    public EventDifficultyManager(CompoundTag tag) {
        this.totalPlaytime = tag.m_128454_("TotalPlaytime");
        this.difficultyLevel = tag.m_128451_("DifficultyLevel");
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("TotalPlaytime", totalPlaytime);
        tag.m_128405_("DifficultyLevel", difficultyLevel);
        return tag;
    }

    /**
     * Must be called once per tick for the tiers to track time. The tier is recomputed before
     * m_77762_ is called, so the stored tier always matches the new count.
     */
    public void tick() {
        totalPlaytime++;
        updateDifficultyLevel();
        this.m_77762_();
    }

    /**
     * Scans from the highest threshold down, so the highest tier reached wins. Example: a playtime
     * of 20000 fails 216000 down to 30000, then passes 18000 at index 3, giving tier 3. Index 0
     * holds 0, so any non-negative playtime is assigned a tier.
     */
    private void updateDifficultyLevel() {
        for (int i = DifficultyThresholds.length - 1; i >= 0; i--) {
            if (totalPlaytime >= DifficultyThresholds[i]) {
                difficultyLevel = i;
                return;
            }
        }
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public long getTotalPlaytime() {
        return totalPlaytime;
    }

    /**
     * Without a level from get(), it is always day. Example: a value of 30000 gives 30000 % 24000
     * = 6000, which is below 12000, so this returns true only if m_46470_() does.
     */
    private static boolean isNight() {
        if (currentLevel == null) return false;
        long timeOfDay = currentLevel.m_46468_() % 24000L;
        return timeOfDay >= 12000L || currentLevel.m_46470_();
    }

    /**
     * Jitters the base by up to ±15% and then divides by the tier multiplier, with a floor of 20
     * ticks. Example: base 14500 gives a variation of 2175 and a range of 12325 to 16675.
     * Unjittered at tier 3 by day, 14500 / 1.9 = 7631.57, which is truncated to 7631. A new value
     * is drawn on every call.
     */
    public int getCheckInterval(EventType type) {
        int baseInterval = type.getBaseInterval();
        if (baseInterval == 0) return 0;

        int variation = (int)(baseInterval * 0.15);
        int randomized = baseInterval + RANDOM.nextInt(variation * 2 + 1) - variation;

        return (int) Math.max(20, randomized / getIntervalMultiplier());
    }

    /**
     * The floor of 0.015 is applied before the cap, so a cap below it wins. FakeCrash always gets
     * 0.002. GhostBookEvent gets max(0.02*0.35, 0.015) = 0.015 at tier 0 by day. At tier 9 at
     * night it computes 0.02*4.2*1.35 = 0.1134, which is capped at 0.06.
     */
    public double getSpawnChance(EventType type) {
        double chance = type.getBaseChance() * getChanceMultiplier();
        // Floor so every event keeps a small chance even at low tiers.
        chance = Math.max(chance, 0.015);
        return Math.min(type.getMaxChance(), chance);
    }

    // Divisor applied to check intervals per difficulty tier, larger at night.
    private double getIntervalMultiplier() {
        double base;
        switch (difficultyLevel) {
            case 0:  base = 1.00; break;  // 1x default
            case 1:  base = 1.20; break;
            case 2:  base = 1.50; break;
            case 3:  base = 1.90; break;
            case 4:  base = 2.30; break;
            case 5:  base = 2.80; break;
            case 6:  base = 3.40; break;
            case 7:  base = 4.10; break;
            case 8:  base = 4.80; break;
            case 9:  base = 5.60; break;
            // Reached only if a loaded tag holds a tier outside 0–9.
            default: base = 1.00; break;
        }

        // Example: tier 9 at night divides intervals by 5.6 * 1.25 = 7.0.
        return isNight() ? base * 1.25 : base;
    }

    // Factor applied to spawn chances per difficulty tier, larger at night.
    private double getChanceMultiplier() {
        double base;
        switch (difficultyLevel) {
            case 0:  base = 0.35; break;
            case 1:  base = 0.55; break;
            case 2:  base = 0.80; break;
            case 3:  base = 1.05; break;
            case 4:  base = 1.35; break;
            case 5:  base = 1.75; break;
            case 6:  base = 2.20; break;
            case 7:  base = 2.80; break;
            case 8:  base = 3.40; break;
            case 9:  base = 4.20; break;
            default: base = 0.35; break;
        }

        // Example: tier 3 at night multiplies chances by 1.05 * 1.35 = 1.4175.
        return isNight() ? base * 1.35 : base;
    }

    /**
     * Sets currentLevel as a side effect, so the night checks follow the most recent caller.
     */
    public static EventDifficultyManager get(ServerLevel level) {
        currentLevel = level;

        // The dimension key has ':' and '/' replaced by '_', so each dimension gets its own data
        // name.
        String dataName = "event_difficulty_" +
                level.m_46472_().m_135782_().toString().replace(':', '_').replace('/', '_');

        return level.m_7654_()
                .m_129783_()
                .m_8895_()
                .m_164861_(EventDifficultyManager::new, EventDifficultyManager::new, dataName);
    }
}
