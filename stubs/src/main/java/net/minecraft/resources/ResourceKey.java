// Stand-in for Minecraft's ResourceKey: the key of a registered thing, such as a dimension.
package net.minecraft.resources;

public class ResourceKey {
    private final ResourceLocation location;

    public ResourceKey(ResourceLocation location) { this.location = location; }

    public ResourceLocation m_135782_() { return location; }
}
