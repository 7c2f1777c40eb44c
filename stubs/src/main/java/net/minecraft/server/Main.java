// Stand-in for Minecraft's dedicated server start: loads the mods and runs a world with one player,
// who closes the inventory after each book arrives. Args: [ticks] [seed].
package net.minecraft.server;

import java.util.HashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        long ticks = args.length > 0 ? Long.parseLong(args[0]) : 2_000_000;
        long seed = args.length > 1 ? Long.parseLong(args[1]) : 1;
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer(seed, new HashMap<>());
        ServerPlayer player = new ServerPlayer();
        server.m_129783_().m_6907_().add(player);
        Inventory inventory = player.m_150109_();
        for (long tick = 1; tick <= ticks; tick++) {
            server.tick();
            for (int slot = 0; slot < inventory.m_6643_(); slot++) {
                if (!inventory.m_8020_(slot).m_150930_(Items.f_42615_)) continue;
                System.out.println("tick " + tick + ", slot " + slot + ": " + inventory.m_8020_(slot));
                player.closeContainer();
            }
        }
    }
}
