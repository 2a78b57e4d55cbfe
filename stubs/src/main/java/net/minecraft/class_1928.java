// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.GameRules (intermediary class_1928): rule values by key, from each rule's default.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> GAME_RULE_TYPES = new LinkedHashMap<>();

    /**
     * Only three rules exist in this stub; the game registers many more.
     */
    public static final class_4313<class_4310> field_19389 =
            method_8359("keepInventory", class_5198.field_24094, class_4310.method_20759(false));
    public static final class_4313<class_4310> field_19391 =
            method_8359("doMobLoot", class_5198.field_24094, class_4310.method_20759(true));
    public static final class_4313<class_4310> field_19398 =
            method_8359("showDeathMessages", class_5198.field_24094, class_4310.method_20759(true));

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public static <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name, category);
        if (GAME_RULE_TYPES.put(key, type) != null) {
            throw new IllegalStateException("Duplicate game rule registration for " + name);
        }
        return key;
    }

    /** Host: the names of every registered rule. */
    public static java.util.List<String> names() {
        return GAME_RULE_TYPES.keySet().stream().map(class_4313::toString).toList();
    }

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        // A value is made from the rule's default on first read, and as neither value class can be
        // set, every rule keeps its default; the game makes all values along with the rules object
        // and lets /gamerule change them.
        return (T) rules.computeIfAbsent(key, k -> GAME_RULE_TYPES.get(k).create());
    }

    public boolean method_8355(class_4313<class_4310> key) {
        return method_20746(key).method_20753();
    }

    public int method_8356(class_4313<class_4312> key) {
        return method_20746(key).method_20763();
    }

    public enum class_5198 {
        field_24094
    }

    public static final class class_4313<T extends class_4315<T>> {
        private final String id;
        private final class_5198 category;

        public class_4313(String id, class_5198 category) {
            this.id = id;
            this.category = category;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_4313<?> other && id.equals(other.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class class_4314<T extends class_4315<T>> {
        private final Supplier<T> constructor;

        public class_4314(Supplier<T> constructor) {
            this.constructor = constructor;
        }

        T create() {
            return constructor.get();
        }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
    }

    public static class class_4310 extends class_4315<class_4310> {
        private final boolean value;

        public class_4310(boolean value) {
            this.value = value;
        }

        public static class_4314<class_4310> method_20759(boolean defaultValue) {
            return new class_4314<>(() -> new class_4310(defaultValue));
        }

        public boolean method_20753() {
            return value;
        }
    }

    public static class class_4312 extends class_4315<class_4312> {
        private final int value;

        public class_4312(int value) {
            this.value = value;
        }

        public static class_4314<class_4312> method_20768(int defaultValue) {
            return new class_4314<>(() -> new class_4312(defaultValue));
        }

        public int method_20763() {
            return value;
        }
    }
}
