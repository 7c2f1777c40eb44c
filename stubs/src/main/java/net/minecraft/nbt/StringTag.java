// Stand-in for Minecraft's StringTag: a string value.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    private StringTag(String value) { this.value = value; }

    public static StringTag m_129297_(String value) { return new StringTag(value); }

    // Quoted with ' when the value holds a ", else with ".
    @Override
    public String toString() {
        char quote = value.contains("\"") ? '\'' : '"';
        return quote + value + quote;
    }
}
