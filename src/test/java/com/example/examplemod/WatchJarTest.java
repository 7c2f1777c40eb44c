/*
 * Tests the mod end to end on the stub server. ModLoader registers ExampleMod's listener once on
 * the shared static bus. Each test then builds its own MinecraftServer, whose tick() posts the
 * START and END events that drive EventDifficultyManager. Playtime tiers, the tier and night
 * scaling of chances and intervals, and saving through DimensionDataStorage are read straight from
 * the manager. Books are seen only from outside: the tests tick until a written book appears in a
 * player's main slots, and close containers through ServerPlayer.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.example.examplemod.event.EventDifficultyManager;
import com.example.examplemod.event.EventDifficultyManager.EventType;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

/**
 * Runs the mod as the host does: loaded once, then servers ticked, each with a seed of its own.
 */
class WatchJarTest {
    // At tier 9 by night a book comes about every 40,000 ticks, so missing one within this is
    // practically impossible.
    private static final int BOUND = 600_000;
    /**
     * A filler item; a stack of it only occupies a slot, and it never matches the written book.
     */
    private static final Item STONE = new Item("stone");

    /**
     * Runs once for the class: the bus is static and shared by every server, so each server built
     * later is already heard by ExampleMod.
     */
    @BeforeAll
    static void loadMods() throws Exception {
        ModLoader.loadMods();
    }

    /**
     * One tick posts both START and END, and the listener acts only on END, so playtime goes from
     * 0 to 1, not to 2.
     */
    @Test
    void loadedModAddsOneTickOfPlaytimePerServerTick() {
        MinecraftServer server = new MinecraftServer(1, new HashMap<>());
        server.tick();
        assertEquals(1, EventDifficultyManager.get(server.m_129783_()).getTotalPlaytime());
    }

    /**
     * 3599 ticks still give tier 0, the 3600th gives tier 1, and 216000 ticks in all give tier 9.
     */
    @Test
    void tiersFollowThePlaytimeThresholds() {
        MinecraftServer server = new MinecraftServer(2, new HashMap<>());
        EventDifficultyManager difficulty = EventDifficultyManager.get(server.m_129783_());
        tick(server, 3599);
        assertEquals(0, difficulty.getDifficultyLevel());
        tick(server, 1);
        assertEquals(1, difficulty.getDifficultyLevel());
        tick(server, 216000 - 3600);
        assertEquals(9, difficulty.getDifficultyLevel());
    }

    /**
     * The stub's save() writes only dirty data, so reading 20000 back shows the manager marked
     * itself dirty while ticking. A second server on the same map stands for a restart and must
     * load both the playtime and tier 3.
     */
    @Test
    void difficultyIsKeptAcrossARestart() {
        Map<String, CompoundTag> saved = new HashMap<>();
        MinecraftServer server = new MinecraftServer(3, saved);
        tick(server, 20000);
        server.m_129783_().m_8895_().save();
        assertEquals(20000, saved.get("event_difficulty_minecraft_overworld").m_128454_("TotalPlaytime"));

        EventDifficultyManager restarted = EventDifficultyManager.get(new MinecraftServer(3, saved).m_129783_());
        assertEquals(20000, restarted.getTotalPlaytime());
        assertEquals(3, restarted.getDifficultyLevel());
    }

    /**
     * At tier 0 by day, GhostBookEvent has a chance of 0.015, DoorNightmareHandler an interval of
     * 0, and intervals are not scaled. At tier 9 the divisor is 5.6; day time 12000 raises it to
     * 7.0 and the chance to 0.06, and thunder at 24000 keeps 7.0. No tick is needed after setting
     * the time or thunder for the values to follow.
     */
    @Test
    void intervalsAndChancesScaleWithTierAndNight() {
        MinecraftServer server = new MinecraftServer(4, new HashMap<>());
        ServerLevel level = server.m_129783_();
        EventDifficultyManager difficulty = EventDifficultyManager.get(level);
        assertEquals(0.015, difficulty.getSpawnChance(EventType.GhostBookEvent), 1e-9);
        assertEquals(0, difficulty.getCheckInterval(EventType.DoorNightmareHandler));
        assertIntervals(difficulty, 1.0);

        tick(server, 216000);
        assertEquals(0.002, difficulty.getSpawnChance(EventType.FakeCrash), 1e-9);
        assertIntervals(difficulty, 5.6);
        level.setDayTime(12000);
        assertEquals(0.06, difficulty.getSpawnChance(EventType.GhostBookEvent), 1e-9);
        assertIntervals(difficulty, 7.0);
        level.setDayTime(24000);
        level.setThundering(true);
        assertIntervals(difficulty, 7.0);
    }

    /**
     * Slot 0 holds stone, so the book takes slot 1. While it stays there, BOUND more ticks bring
     * nothing into slot 2. A player whose 36 main slots are all full gets no book at all.
     */
    @Test
    void bookLandsInTheFirstEmptySlotOneAtATime() {
        MinecraftServer server = nightServer(5);
        ServerPlayer player = join(server);
        ServerPlayer full = join(server);
        player.m_150109_().m_6836_(0, new ItemStack(STONE));
        for (int i = 0; i < 36; i++) full.m_150109_().m_6836_(i, new ItemStack(STONE));

        assertEquals(1, tickUntilBook(server, player));
        // This is the stub ItemStack's toString: the item name, then its tag with an empty title
        // and author and one JSON text page.
        assertEquals("written_book{title:\"\",author:\"\",pages:['{\"text\":\"Something was here.\"}']}",
                player.m_150109_().m_8020_(1).toString());
        tick(server, BOUND);
        assertTrue(player.m_150109_().m_8020_(2).m_41619_());
        assertEquals(-1, bookSlot(full));
    }

    /**
     * Closing a container while the book sits in its slot removes it, and the next book carries
     * the second text.
     */
    @Test
    void closingAContainerTakesTheBookBack() {
        MinecraftServer server = nightServer(6);
        ServerPlayer player = join(server);
        Inventory inventory = player.m_150109_();
        int slot = tickUntilBook(server, player);
        player.closeContainer();
        assertTrue(inventory.m_8020_(slot).m_41619_());

        slot = tickUntilBook(server, player);
        assertTrue(inventory.m_8020_(slot).toString().contains("It came back.\\nIt knows you now."));
        // Moved out of its slot before the close: nothing is removed and no further book comes.
        ItemStack book = inventory.m_8020_(slot);
        // The same stack is moved one slot later, as a player dragging it would move it.
        inventory.m_6836_(slot, ItemStack.f_41583_);
        inventory.m_6836_(slot + 1, book);
        player.closeContainer();
        tick(server, BOUND);
        // assertSame checks that this exact object stayed, and bookSlot shows that no other book
        // came before it.
        assertSame(book, inventory.m_8020_(slot + 1));
        assertEquals(slot + 1, bookSlot(player));
    }

    /**
     * Seventeen books, each taken back by a close, then nothing for BOUND ticks. The count does
     * not hold on a server with another seed.
     */
    @Test
    void afterSeventeenBooksNoneComeUntilAnotherSeed() {
        MinecraftServer server = nightServer(7);
        ServerPlayer player = join(server);
        for (int n = 0; n < 17; n++) {
            assertNotEquals(-1, tickUntilBook(server, player));
            player.closeContainer();
        }
        tick(server, BOUND);
        assertEquals(-1, bookSlot(player));

        MinecraftServer other = nightServer(77);
        // The same player object, and so the same UUID, joins the seed 77 server, where its first
        // book has the opening text again.
        other.m_129783_().m_6907_().add(player);
        int slot = tickUntilBook(other, player);
        assertTrue(player.m_150109_().m_8020_(slot).toString().contains("{\"text\":\"Something was here.\"}"));
    }

    // Every rolled interval of GhostBookEvent lies within ±15 % of its base, divided by the multiplier.
    private static void assertIntervals(EventDifficultyManager difficulty, double multiplier) {
        // For example, a base of 1000 gives a variation of 150. At a divisor of 5.6 every interval
        // must then lie from (int)(850 / 5.6) = 151 to 1150 / 5.6 ≈ 205.4, so at most 205. The
        // lower bound is truncated and the upper compared as a double. The test takes 1000 draws
        // per call.
        int base = EventType.GhostBookEvent.getBaseInterval();
        int variation = (int) (base * 0.15);
        for (int i = 0; i < 1000; i++) {
            int interval = difficulty.getCheckInterval(EventType.GhostBookEvent);
            assertTrue(interval >= (int) ((base - variation) / multiplier) && interval <= (base + variation) / multiplier,
                    interval + " for a base of " + base + " / " + multiplier);
        }
    }

    // A server at tier 9 with thunder, so that it counts as night throughout.
    private static MinecraftServer nightServer(long seed) {
        MinecraftServer server = new MinecraftServer(seed, new HashMap<>());
        tick(server, 216000);
        server.m_129783_().setThundering(true);
        return server;
    }

    private static ServerPlayer join(MinecraftServer server) {
        ServerPlayer player = new ServerPlayer();
        server.m_129783_().m_6907_().add(player);
        return player;
    }

    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    // The first slot holding a written book, or -1.
    private static int bookSlot(ServerPlayer player) {
        for (int i = 0; i < 36; i++) {
            // The stub's m_150930_ compares items by identity, so only the Items.f_42615_ instance
            // counts.
            if (player.m_150109_().m_8020_(i).m_150930_(Items.f_42615_)) return i;
        }
        return -1;
    }

    private static int tickUntilBook(MinecraftServer server, ServerPlayer player) {
        // The check comes before each tick, so a book already present returns at once. It gives -1
        // if BOUND ticks pass without one.
        for (int i = 0; i < BOUND && bookSlot(player) == -1; i++) server.tick();
        return bookSlot(player);
    }
}
