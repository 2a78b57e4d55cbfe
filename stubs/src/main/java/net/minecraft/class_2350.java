// Stand-in for Minecraft 1.21.1 net.minecraft.core.Direction (intermediary class_2350).
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0, -1),
    field_11036("up", 0, 1, 0, -1),
    field_11043("north", 0, 0, -1, 2),
    field_11035("south", 0, 0, 1, 0),
    field_11039("west", -1, 0, 0, 1),
    field_11034("east", 1, 0, 0, 3);

    private final String name;
    private final class_2382 normal;
    private final int data2d;

    class_2350(String name, int x, int y, int z, int data2d) {
        this.name = name;
        this.normal = new class_2382(x, y, z);
        this.data2d = data2d;
    }

    /** The horizontal direction of a yaw in degrees (0 south, 90 west, 180 north, 270 east). */
    public static class_2350 method_10150(double yRot) {
        int quarter = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4);
        return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[quarter];
    }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public class_2351 method_10166() {
        return normal.method_10263() != 0 ? class_2351.field_11048
                : normal.method_10264() != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    public class_2382 method_10163() {
        return normal;
    }

    public int method_10148() {
        return normal.method_10263();
    }

    public int method_10164() {
        return normal.method_10264();
    }

    public int method_10165() {
        return normal.method_10260();
    }

    public float method_10144() {
        return (float) ((data2d & 3) * 90);
    }

    public String method_10151() {
        return name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public enum class_2351 implements class_3542 {
        field_11048("x"),
        field_11052("y"),
        field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }

    public enum class_2353 implements Iterable<class_2350>, Predicate<class_2350> {
        field_11062(field_11043, field_11034, field_11035, field_11039),
        field_11064(field_11036, field_11033);

        private final List<class_2350> faces;

        class_2353(class_2350... faces) {
            this.faces = List.of(faces);
        }

        public class_2350 method_10183(class_5819 random) {
            return faces.get(random.method_43048(faces.size()));
        }

        @Override
        public boolean test(class_2350 direction) {
            // List.of rejects null, so a null direction throws here, whereas vanilla's plane test
            // returns false.
            return faces.contains(direction);
        }

        @Override
        public Iterator<class_2350> iterator() {
            return faces.iterator();
        }
    }
}
