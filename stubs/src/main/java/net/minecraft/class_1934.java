// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.GameType (intermediary class_1934).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Names only; the game's modes also carry a numeric id.
 */
public enum class_1934 implements class_3542 {
    field_9215("survival"),
    field_9220("creative"),
    field_9216("adventure"),
    field_9219("spectator");

    private final String name;

    class_1934(String name) {
        this.name = name;
    }

    public String method_8381() {
        return name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    public static class_1934 method_8378(String name, @Nullable class_1934 fallback) {
        for (class_1934 type : values()) {
            if (type.name.equals(name)) return type;
        }
        return fallback;
    }
}
