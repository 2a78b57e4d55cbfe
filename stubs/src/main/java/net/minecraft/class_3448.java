// Stand-in for Minecraft 1.21.1 net.minecraft.stats.StatType (intermediary class_3448).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3448<T> {
    private final Map<T, class_3445<T>> map = new HashMap<>();

    public class_3445<T> method_14956(T value) {
        // Keys compare by equals here; the game's StatType keys its map by identity.
        return map.computeIfAbsent(value, v -> new class_3445<>(this, v));
    }
}
