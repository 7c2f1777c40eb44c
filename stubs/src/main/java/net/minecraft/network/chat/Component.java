// Stand-in for Minecraft's Component: a plain text, written as the JSON text component {"text":"…"}.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(text); }

    public static class Serializer {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

        public static String m_130703_(Component component) { return GSON.toJson(component); }
    }
}
