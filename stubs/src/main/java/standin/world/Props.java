// Stand-in helper (not part of Minecraft): the block state properties the stand-in blocks carry
// (booleans, integers and named values), so that the palette's state strings parse.
package standin.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_2769;

public final class Props {
    private Props() {}

    public static final class_2769<Boolean> WATERLOGGED = bool("waterlogged");
    public static final class_2769<Boolean> LIT = bool("lit");
    public static final class_2769<Boolean> POWERED = bool("powered");
    public static final class_2769<Boolean> OPEN = bool("open");
    public static final class_2769<Boolean> HANGING = bool("hanging");
    public static final class_2769<Boolean> SIGNAL_FIRE = bool("signal_fire");
    public static final class_2769<Boolean> CRACKED = bool("cracked");
    public static final class_2769<Boolean> SNOWY = bool("snowy");
    public static final class_2769<Boolean> UP = bool("up");
    public static final class_2769<Boolean> NORTH = bool("north");
    public static final class_2769<Boolean> EAST = bool("east");
    public static final class_2769<Boolean> SOUTH = bool("south");
    public static final class_2769<Boolean> WEST = bool("west");
    public static final class_2769<Integer> CANDLES = integer("candles", 1, 4);
    public static final class_2769<Integer> ROTATION = integer("rotation", 0, 15);
    public static final class_2769<String> AXIS = named("axis", "x", "y", "z");
    public static final class_2769<String> HALF = named("half", "bottom", "top");
    public static final class_2769<String> DOUBLE_HALF = named("half", "lower", "upper");
    public static final class_2769<String> STAIRS_SHAPE = named("shape", "straight", "inner_left", "inner_right",
            "outer_left", "outer_right");
    public static final class_2769<String> SLAB_TYPE = named("type", "bottom", "top", "double");
    public static final class_2769<String> CHEST_TYPE = named("type", "single", "left", "right");
    public static final class_2769<String> WALL_NORTH = named("north", "none", "low", "tall");
    public static final class_2769<String> WALL_EAST = named("east", "none", "low", "tall");
    public static final class_2769<String> WALL_SOUTH = named("south", "none", "low", "tall");
    public static final class_2769<String> WALL_WEST = named("west", "none", "low", "tall");

    public static class_2769<Boolean> bool(String name) {
        return new Values<>(name, Boolean.class, List.of(false, true));
    }

    /**
     * Unlike Minecraft's IntProperty, which throws IllegalArgumentException when min is negative
     * or max is not above min, this checks no range, so a min greater than max gives a property
     * with no values.
     */
    public static class_2769<Integer> integer(String name, int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return new Values<>(name, Integer.class, values);
    }

    /**
     * Named properties hold plain strings here, where Minecraft's enum properties hold enum
     * constants such as Direction.Axis, so code reading these values compares them as strings.
     */
    public static class_2769<String> named(String name, String... values) {
        return new Values<>(name, String.class, List.of(values));
    }

    /** A property over a fixed list of values written by their toString. */
    private static final class Values<T extends Comparable<T>> extends class_2769<T> {
        private final List<T> values;

        Values(String name, Class<T> type, List<T> values) {
            super(name, type);
            this.values = values;
        }

        @Override
        public Collection<T> method_11898() {
            return values;
        }

        @Override
        public String method_11901(T value) {
            return String.valueOf(value);
        }

        @Override
        public Optional<T> method_11900(String name) {
            return values.stream().filter(v -> String.valueOf(v).equals(name)).findFirst();
        }
    }
}
