// Stand-in for Forge's mod loading: for each META-INF/mods.toml on the class path, registers the
// @Mod.EventBusSubscriber classes beside it whose mod id it lists, and constructs their @Mod classes.
package net.minecraftforge.fml;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.tomlj.Toml;
import org.tomlj.TomlArray;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    public static void loadMods() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Set<String> modIds = new HashSet<>();
            try (InputStream in = url.openStream()) {
                TomlArray mods = Toml.parse(in).getArray("mods");
                for (int i = 0; i < mods.size(); i++) modIds.add(mods.getTable(i).getString("modId"));
            }
            // The class path folder that holds META-INF.
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Path> classFiles;
            try (Stream<Path> files = Files.walk(root)) {
                classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
            }
            for (Path file : classFiles) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, loader);
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // The bus attribute is ignored here and every subscriber joins the game bus. Forge
                // reads bus() to choose which bus to register the class on.
                if (subscriber != null && modIds.contains(subscriber.modid())) MinecraftForge.EVENT_BUS.register(type);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modIds.contains(mod.value())) type.getConstructor().newInstance();
            }
        }
    }
}
