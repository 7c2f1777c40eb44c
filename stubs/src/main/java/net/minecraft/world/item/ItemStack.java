// Stand-in for Minecraft's ItemStack: an item in a slot, with its tag.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final Item item;
    private CompoundTag tag;

    public ItemStack(Item item) { this.item = item; }

    public boolean m_41619_() { return item == null; }
    public boolean m_150930_(Item item) { return this.item == item; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    @Override
    public String toString() { return m_41619_() ? "empty" : item + (tag == null ? "" : tag.toString()); }
}
