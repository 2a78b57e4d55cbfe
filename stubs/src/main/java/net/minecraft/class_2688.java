// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.StateHolder (intermediary class_2688).
package net.minecraft;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class class_2688<O, S> {
    protected final O field_24739;
    private final Map<class_2769<?>, Comparable<?>> values;
    private List<S> neighbours = List.of();

    protected class_2688(O owner, Map<class_2769<?>, Comparable<?>> values) {
        this.field_24739 = owner;
        this.values = Collections.unmodifiableMap(values);
    }

    void setNeighbours(List<S> states) {
        this.neighbours = states;
    }

    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + field_24739);
        }
        return property.method_11902().cast(value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + field_24739);
        }
        Map<class_2769<?>, Comparable<?>> wanted = new HashMap<>(values);
        wanted.put(property, value);
        // Scans every state linearly, where Minecraft looks up a precomputed neighbour table.
        for (S state : neighbours) {
            if (((class_2688<O, S>) state).values.equals(wanted)) {
                return state;
            }
        }
        throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + field_24739);
    }

    @Override
    public String toString() {
        // Values print in map braces, unlike Minecraft's bracketed name=value list.
        return field_24739 + (values.isEmpty() ? "" : values.toString());
    }
}
