// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.DimensionDataStorage (intermediary class_26):
// saved data by name, read from and written to <world>/data/<name>.dat (gzipped binary tags).
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> cache = new HashMap<>();
    private Path folder;

    /** Host: the folder the data files live in. */
    public void folder(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            Path file = folder == null ? null : folder.resolve(key + ".dat");
            if (file == null || !Files.exists(file)) return factory.comp_1590().get();
            return factory.comp_1591().apply(class_2487.readFile(file).method_10562("data"), null);
        });
    }

    /** Host: writes every changed saved data to its file. */
    public void save() {
        if (folder == null) return;
        for (Map.Entry<String, class_18> e : cache.entrySet()) {
            if (!e.getValue().method_79()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", e.getValue().method_75(new class_2487(), null));
            root.writeFile(folder.resolve(e.getKey() + ".dat"));
            e.getValue().method_78(false);
        }
    }
}
