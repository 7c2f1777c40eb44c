// Stand-in for Minecraft's CompoundTag: named values, where a missing name reads 0.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128356_(String key, long value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128359_(String key, String value) { values.put(key, StringTag.m_129297_(value)); }
    public void m_128365_(String key, Tag value) { values.put(key, value); }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0;
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        // Numbers print bare here, while Minecraft's SNBT writes a long with an L suffix, as in
        // 20000L.
        values.forEach((key, value) -> sb.append(sb.length() > 1 ? "," : "").append(key).append(':').append(value));
        return sb.append('}').toString();
    }
}
