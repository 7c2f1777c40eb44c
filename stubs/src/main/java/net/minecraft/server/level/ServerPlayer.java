// Stand-in for Minecraft's ServerPlayer: a player with a UUID, an inventory and its menu.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    public final InventoryMenu f_36095_ = new InventoryMenu();
    private final UUID uuid = UUID.randomUUID();
    private final Inventory inventory = new Inventory();

    public UUID m_20148_() { return uuid; }
    public Inventory m_150109_() { return inventory; }

    // Closing any container posts PlayerContainerEvent.Close.
    public void closeContainer() { MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this)); }
}
