// Stand-in for Minecraft's DimensionDataStorage: one SavedData per name, kept in a map of saved tags.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> saved;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = saved; }

    // Loaded from the saved tag of that name if there is one, else created.
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }

    // Writes each dirty data into the saved map; a new server on that map is a restart.
    public void save() {
        loaded.forEach((name, data) -> {
            if (data.isDirty()) {
                saved.put(name, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }
}
