// Stand-in for Minecraft 1.21.1 net.minecraft.core.MappedRegistry (intermediary class_2370): ids and values in registration order.
package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    void register(class_2960 id, T value) {
        // Only a duplicate id is refused; vanilla also rejects a value registered twice, which
        // here just repoints the reverse lookup to the newer id.
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.method_29177());
        }
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override
    public class_5321<? extends class_2378<T>> method_30517() {
        return key;
    }

    @Override
    public java.util.Set<class_2960> method_10235() {
        return byId.keySet();
    }

    @Override
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    @Override
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    @Override
    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key) {
        T value = byId.get(key.method_29177());
        return value == null ? Optional.empty() : Optional.of(new class_6880.class_6883<>(key, value));
    }

    @Override
    public class_7225.class_7226<T> method_46771() {
        return new class_7225.class_7226<>() {};
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
