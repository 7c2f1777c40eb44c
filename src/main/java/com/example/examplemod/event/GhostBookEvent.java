/*
 * Hands each player in the level returned by m_129880_(ServerLevel.f_46428_) a series of written
 * books, one at a time, in the order of EVENT_BOOKS. The tick handler counts ticks per player.
 * When the GhostBookEvent interval passes and the chance roll succeeds, it places a one-page book
 * with the player's next text in the first empty inventory slot and records that slot. While a
 * slot is recorded the player is skipped. onContainerClose empties that slot once it still holds
 * the book item, then advances the player's index. All state is static and keyed by UUID.
 */
package com.example.examplemod.event;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "watch_jar", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GhostBookEvent {

    /**
     * TickCounter holds ticks since the last check, BookSlot the slot of the book currently out,
     * EventCount the index of the next row, and Finished the players past the last row.
     */
    private static final Map<UUID, Integer> TickCounter = new HashMap<>();
    private static final Map<UUID, Integer> BookSlot    = new HashMap<>();
    private static final Map<UUID, Integer> EventCount  = new HashMap<>();
    private static final Set<UUID>          Finished    = new HashSet<>();

    /**
     * Each row is one book, and its strings are joined with line breaks onto a single page.
     */
    private static final String[][] EVENT_BOOKS = {

        // ── Phase 0: Intro ──────────────────────────────────────────────────
        { "Something was here." },
        { "It came back.", "It knows you now." },
        { "You keep reading.", "It keeps writing." },
        { "Do not look behind you." },

        // ── Phase 1: Creepy ─────────────────────────────────────────────────
        { "You never counted them before.", "Start counting.", "Stop." },
        { "It is taking something.", "You feel it.", "You let it." },
        { "It no longer needs you to open it.", "It opens.", "You watch.", "You understand nothing.", "Keep watching." },
        { "Kee\u00adwat\u200bhing." },

        // ── Phase 2: Corrupted / glitched ───────────────────────────────────
        { "Yo\u00adun\u200ber\u00adtan\u200bd no\u00adhing." },
        { "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588" },
        { "gni hctaw peeK" },
        { ".tc\u00aderr\u200boc si ta\u00adhT" },

        // ── Phase 3: Fully corrupted ─────────────────────────────────────────
        { "\u2591\u2592\u2593\u2588\u2593\u2592\u2591\u2588\u2592\u2591\u2593\u2588\u2592\u2591\u2593\u2588\u2593\u2592\u2591\u2588" },
        { "stop reading" },
        { "S T O P   R E A D I N G" },
        { " " },
        { " " },
    };

    /**
     * Long.MIN_VALUE marks that no value from m_7328_ has been recorded yet. A later, different
     * value clears all four per-player collections.
     */
    private static long knownWorldSeed = Long.MIN_VALUE;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Handling only the END phase makes this run once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        ServerLevel overworld = event.getServer().m_129880_(ServerLevel.f_46428_);
        if (overworld == null) return;

        long currentSeed = overworld.m_7328_();
        if (knownWorldSeed == Long.MIN_VALUE) {
            knownWorldSeed = currentSeed;
        } else if (knownWorldSeed != currentSeed) {
            knownWorldSeed = currentSeed;
            TickCounter.clear();
            BookSlot.clear();
            EventCount.clear();
            Finished.clear();
        }

        EventDifficultyManager difficultyManager = EventDifficultyManager.get(overworld);

        for (ServerPlayer player : overworld.m_6907_()) {
            UUID uuid = player.m_20148_();

            if (Finished.contains(uuid)) continue;
            if (BookSlot.containsKey(uuid)) continue;

            // The count advances only while the player has no book out and is not finished.
            int ticks = TickCounter.getOrDefault(uuid, 0) + 1;
            TickCounter.put(uuid, ticks);

            // The interval is redrawn on every tick, so the point at which the count passes it
            // varies from tick to tick.
            int interval = difficultyManager.getCheckInterval(EventDifficultyManager.EventType.GhostBookEvent);
            if (ticks < interval) continue;
            // The count is reset before the chance roll, so a failed roll, or a full inventory
            // below, waits a whole new interval.
            TickCounter.put(uuid, 0);

            double chance = difficultyManager.getSpawnChance(EventDifficultyManager.EventType.GhostBookEvent);
            // Math.random() returns a value in [0,1), so the roll passes with a probability of
            // about chance.
            if (Math.random() > chance) continue;

            int eventIndex = EventCount.getOrDefault(uuid, 0);
            // Finished is set only on the first successful roll after the last book has been taken
            // back.
            if (eventIndex >= EVENT_BOOKS.length) {
                Finished.add(uuid);
                continue;
            }

            int emptySlot = -1;
            for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                if (player.m_150109_().m_8020_(i).m_41619_()) {
                    emptySlot = i;
                    break;
                }
            }
            if (emptySlot == -1) continue;

            // Join the sentences with line breaks into a single page of text
            String[] sentences = EVENT_BOOKS[eventIndex];
            // Example: the row {"Start counting.", "Stop."} becomes "Start counting.\nStop.".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sentences.length; i++) {
                if (i > 0) sb.append("\n");
                sb.append(sentences[i]);
            }

            // Build the written book NBT directly.
            // Pages list must be String tags containing JSON text components.
            ItemStack book = new ItemStack(Items.f_42615_);
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("title", "");
            tag.m_128359_("author", "");
            ListTag pages = new ListTag();
            // Each String tag must be a JSON text component, not a raw string.
            // Component.Serializer converts a plain-text Component to JSON.
            String json = Component.Serializer.m_130703_(
                Component.m_237113_(sb.toString()));
            pages.add(StringTag.m_129297_(json));
            tag.m_128365_("pages", pages);
            book.m_41751_(tag);

            player.m_150109_().m_6836_(emptySlot, book);
            player.f_36095_.m_38946_();

            // Recording the slot blocks further deliveries and tells onContainerClose where to
            // look.
            BookSlot.put(uuid, emptySlot);
        }
    }

    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID uuid = player.m_20148_();
        if (!BookSlot.containsKey(uuid)) return;

        int slot = BookSlot.get(uuid);
        ItemStack item = player.m_150109_().m_8020_(slot);
        // If the slot no longer holds the book item, the entry stays, and this player gets no new
        // book until a later close finds that item there.
        if (!item.m_150930_(Items.f_42615_)) return;

        player.m_150109_().m_6836_(slot, ItemStack.f_41583_);

        BookSlot.remove(uuid);
        // Advancing the index only here means each row is shown again until its book is taken back
        // on a container close.
        EventCount.put(uuid, EventCount.getOrDefault(uuid, 0) + 1);

        player.f_36095_.m_38946_();
    }
}
