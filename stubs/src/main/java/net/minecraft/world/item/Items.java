// Stand-in for Minecraft's Items: the items that the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42615_ = new Item("written_book");
}
