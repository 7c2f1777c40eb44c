// Stand-in for Minecraft's Inventory: 36 main slots (f_35974_), then 4 armour slots and the
// off-hand, each holding a stack, never null.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[41];
    public final List<ItemStack> f_35974_ = Arrays.asList(items).subList(0, 36);

    public Inventory() { Arrays.fill(items, ItemStack.f_41583_); }

    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
}
