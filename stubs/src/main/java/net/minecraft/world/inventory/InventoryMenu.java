// Stand-in for Minecraft's InventoryMenu, the player's own inventory screen.
package net.minecraft.world.inventory;

public class InventoryMenu {
    // Sends slot changes to the client; there is no client here.
    public void m_38946_() {
    }
}
