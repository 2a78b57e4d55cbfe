// Stand-in for Minecraft 1.21.1 net.minecraft.core.Registry (intermediary class_2378).
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends Iterable<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // A registry of any other type is silently skipped, where vanilla casts and would throw.
        if (registry instanceof class_2370<V> mapped) {
            mapped.register(id, value);
        }
        return value;
    }

    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    Optional<T> method_17966(class_2960 id);

    boolean method_10250(class_2960 id);

    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);

    default class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return method_40264(key).orElseThrow(() -> new IllegalStateException("Missing key in registry: " + key));
    }

    class_7225.class_7226<T> method_46771();

    class_5321<? extends class_2378<T>> method_30517();

    java.util.Set<class_2960> method_10235();
}
