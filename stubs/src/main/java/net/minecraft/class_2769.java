// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.properties.Property (intermediary class_2769).
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

/**
 * Identity equality, unlike Minecraft's name-and-class check.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected class_2769(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    public String method_11899() {
        return name;
    }

    public Class<T> method_11902() {
        return clazz;
    }

    public abstract Collection<T> method_11898();

    public abstract String method_11901(T value);

    public abstract Optional<T> method_11900(String value);

    /**
     * Minecraft also prints class and values.
     */
    @Override
    public String toString() {
        return name;
    }
}
