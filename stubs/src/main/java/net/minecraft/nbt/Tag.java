// Stand-in for Minecraft's Tag: the type of the values that a CompoundTag or ListTag holds.
package net.minecraft.nbt;

public interface Tag {
}
