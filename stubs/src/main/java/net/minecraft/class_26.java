// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.DimensionDataStorage (intermediary class_26): saved data by name, in memory.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> factory.comp_1590().get());
    }
}
