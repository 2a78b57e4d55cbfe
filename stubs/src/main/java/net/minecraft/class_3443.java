// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.StructurePiece (intermediary class_3443).
package net.minecraft;

public abstract class class_3443 {
    protected final class_3773 field_16712;
    protected int field_15316;
    protected class_3341 field_15315;
    private class_2350 orientation;

    protected class_3443(class_3773 type, int genDepth, class_3341 boundingBox) {
        this.field_16712 = type;
        this.field_15316 = genDepth;
        this.field_15315 = boundingBox;
    }

    public class_3443(class_3773 type, class_2487 tag) {
        // The tag is ignored and the piece gets depth 0 and an all-zero box, unlike the game,
        // which reads its box, depth and orientation from the tag.
        this(type, 0, new class_3341(0, 0, 0, 0, 0, 0));
    }

    public static class_3341 method_35454(int x, int y, int z, class_2350 direction, int width, int height, int depth) {
        return direction.method_10166() == class_2350.class_2351.field_11051
                ? new class_3341(x, y, z, x + width - 1, y + height - 1, z + depth - 1)
                : new class_3341(x, y, z, x + depth - 1, y + height - 1, z + width - 1);
    }

    protected abstract void method_14943(class_6625 context, class_2487 tag);

    public abstract void method_14931(class_5281 level, class_5138 structureManager, class_2794 generator,
                                      class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pos);

    public class_3341 method_14935() {
        return field_15315;
    }

    public void method_14926(class_2350 orientation) {
        this.orientation = orientation;
    }

    protected int method_14928(int x, int z) {
        if (orientation == null) {
            return x;
        }
        return switch (orientation) {
            case field_11043, field_11035 -> field_15315.method_35415() + x;
            case field_11039 -> field_15315.method_35418() - z;
            case field_11034 -> field_15315.method_35415() + z;
            default -> x;
        };
    }

    protected int method_14924(int y) {
        return orientation == null ? y : y + field_15315.method_35416();
    }

    protected int method_14941(int x, int z) {
        if (orientation == null) {
            return z;
        }
        return switch (orientation) {
            case field_11043 -> field_15315.method_35420() - z;
            case field_11035 -> field_15315.method_35417() + z;
            case field_11039, field_11034 -> field_15315.method_35417() + x;
            default -> z;
        };
    }

    protected class_2338.class_2339 method_33781(int x, int y, int z) {
        return new class_2338.class_2339(method_14928(x, z), method_14924(y), method_14941(x, z));
    }

    protected void method_14917(class_5281 level, class_2680 state, int x, int y, int z, class_3341 box) {
        class_2338 pos = method_33781(x, y, z);
        if (box.method_14662(pos)) {
            // As the game does: the state is mirrored and turned with the piece's orientation.
            boolean mirror = orientation == class_2350.field_11035 || orientation == class_2350.field_11039;
            int turns = orientation == class_2350.field_11039 || orientation == class_2350.field_11034 ? 1 : 0;
            // Unlike the game, this stub does not schedule a tick for a fluid at the position and
            // does not mark shape-checked blocks for post-processing after setting the block.
            level.method_8652(pos, standin.world.StateTransform.apply(state, mirror, turns), 2);
        }
    }
}
