// Stand-in helper (not part of Minecraft): turns and mirrors a block state the way a structure piece's
// orientation does (BlockState.mirror then rotate): facings, axes, sides, 16-step rotations, stair shapes.
package standin.world;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2769;

public final class StateTransform {
    private StateTransform() {}

    private static final Map<Integer, Map<class_2680, class_2680>> CACHE = new HashMap<>();

    /** The state mirrored left-right (z flipped) when asked, then turned clockwise quarterTurns times. */
    public static synchronized class_2680 apply(class_2680 state, boolean mirror, int quarterTurns) {
        if (!mirror && (quarterTurns & 3) == 0) return state;
        // The same property-name rules apply to every block here, whereas Minecraft's
        // BlockState.rotate and mirror defer to each block's own rotate and mirror overrides, so a
        // block whose own turn differs from these rules comes out otherwise in this stub.
        return CACHE.computeIfAbsent((mirror ? 4 : 0) | (quarterTurns & 3), k -> new IdentityHashMap<>())
                .computeIfAbsent(state, s -> rotate(mirror ? mirror(s) : s, quarterTurns & 3));
    }

    private static class_2769<?> property(class_2680 state, String name) {
        return state.method_26204().method_9595().method_11663(name);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> class_2680 set(class_2680 state, class_2769<?> property, Object value) {
        return state.method_11657((class_2769<T>) property, (T) value);
    }

    private static class_2680 mirror(class_2680 state) {
        class_2769<?> shape = property(state, "shape");
        if (property(state, "facing") == class_2741.field_12481) {
            class_2350 facing = state.method_11654(class_2741.field_12481);
            if (facing.method_10166() == class_2350.class_2351.field_11051) {
                state = state.method_11657(class_2741.field_12481, facing.method_10153());
                if (shape != null && state.method_11654(shape) instanceof String name && name.contains("_")) {
                    state = set(state, shape, name.endsWith("left") ? name.replace("left", "right") : name.replace("right", "left"));
                }
            }
        }
        state = swap(state, "north", "south");
        class_2769<?> rotation = property(state, "rotation");
        if (rotation != null) state = set(state, rotation, (16 - (Integer) state.method_11654(rotation)) % 16);
        return state;
    }

    private static class_2680 rotate(class_2680 state, int turns) {
        for (int i = 0; i < turns; i++) {
            if (property(state, "facing") == class_2741.field_12481) {
                state = state.method_11657(class_2741.field_12481, clockwise(state.method_11654(class_2741.field_12481)));
            }
            class_2769<?> axis = property(state, "axis");
            if (axis != null && !"y".equals(state.method_11654(axis))) {
                state = set(state, axis, "x".equals(state.method_11654(axis)) ? "z" : "x");
            }
            class_2769<?> north = property(state, "north"), east = property(state, "east");
            class_2769<?> south = property(state, "south"), west = property(state, "west");
            if (north != null && east != null && south != null && west != null) {
                Object n = state.method_11654(north), e = state.method_11654(east);
                Object s = state.method_11654(south), w = state.method_11654(west);
                state = set(set(set(set(state, north, w), east, n), south, e), west, s);
            }
            class_2769<?> rotation = property(state, "rotation");
            if (rotation != null) state = set(state, rotation, ((Integer) state.method_11654(rotation) + 4) % 16);
        }
        return state;
    }

    private static class_2680 swap(class_2680 state, String a, String b) {
        class_2769<?> pa = property(state, a), pb = property(state, b);
        if (pa == null || pb == null) return state;
        Object va = state.method_11654(pa), vb = state.method_11654(pb);
        return set(set(state, pa, vb), pb, va);
    }

    private static class_2350 clockwise(class_2350 direction) {
        return switch (direction) {
            case field_11043 -> class_2350.field_11034;
            case field_11034 -> class_2350.field_11035;
            case field_11035 -> class_2350.field_11039;
            case field_11039 -> class_2350.field_11043;
            default -> direction;
        };
    }
}
