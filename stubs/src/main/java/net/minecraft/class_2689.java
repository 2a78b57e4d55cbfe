// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.StateDefinition (intermediary class_2689).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final Map<String, class_2769<?>> propertiesByName;
    private final List<S> states;

    protected class_2689(O owner, class_2691<O, S> factory, Map<String, class_2769<?>> propertiesByName) {
        this.owner = owner;
        this.propertiesByName = Map.copyOf(propertiesByName);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new HashMap<>());
        // Walks properties in insertion order, where Minecraft sorts them by name.
        for (class_2769<?> property : propertiesByName.values()) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> more = new HashMap<>(combo);
                    more.put(property, value);
                    next.add(more);
                }
            }
            combos = next;
        }
        List<S> all = new ArrayList<>();
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            all.add(factory.create(owner, combo));
        }
        this.states = List.copyOf(all);
        for (S state : states) {
            state.setNeighbours(states);
        }
    }

    public S method_11664() {
        return states.get(0);
    }

    public class_2769<?> method_11663(String name) {
        return propertiesByName.get(name);
    }

    public interface class_2691<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> values);
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        /**
         * Unlike Minecraft's builder, there is no check of name, value count or duplicates, and a
         * repeated name replaces the earlier property.
         */
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> property : properties) {
                this.properties.put(property.method_11899(), property);
            }
            return this;
        }

        /**
         * The default-state function is ignored here, while Minecraft uses it for the state codec.
         */
        public class_2689<O, S> method_11668(java.util.function.Function<O, S> defaultState, class_2691<O, S> factory) {
            return new class_2689<>(owner, factory, properties);
        }
    }
}
