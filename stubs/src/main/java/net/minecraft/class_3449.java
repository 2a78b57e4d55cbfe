// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.StructureStart (intermediary class_3449).
package net.minecraft;

import java.util.List;

public final class class_3449 {
    private final class_3195 structure;
    private final class_1923 chunkPos;
    private final List<class_3443> pieces;

    public class_3449(class_3195 structure, class_1923 chunkPos, int references, List<class_3443> pieces) {
        this.structure = structure;
        this.chunkPos = chunkPos;
        this.pieces = List.copyOf(pieces);
    }

    /** Host: the structure this is a start of. */
    public class_3195 structure() {
        return structure;
    }

    /** Host: the chunk this start belongs to. */
    public class_1923 chunkPos() {
        return chunkPos;
    }

    /**
     * Host: builds every piece whose box reaches into the chunk, each with the chunk's box (what
     * StructureStart.placeInChunk does during the features step).
     */
    public void placeInChunk(class_5281 level, class_5138 structureManager, class_2794 generator, class_5819 random,
                             class_3341 chunkBox, class_1923 chunk) {
        if (pieces.isEmpty()) return;
        // The game passes the first box's center with its Y lowered to that box's minimum Y; this
        // stub passes the center's own Y.
        class_2338 center = pieces.get(0).method_14935().method_22874();
        for (class_3443 piece : pieces) {
            class_3341 box = piece.method_14935();
            // Unlike the game's intersects test, this stub ignores Y, and it never calls the
            // structure's after-place step once the loop ends.
            if (box.method_35418() < chunkBox.method_35415() || box.method_35415() > chunkBox.method_35418()
                    || box.method_35420() < chunkBox.method_35417() || box.method_35417() > chunkBox.method_35420()) {
                continue;
            }
            piece.method_14931(level, structureManager, generator, random, chunkBox, chunk, center);
        }
    }

    public List<class_3443> method_14963() {
        return pieces;
    }

    public boolean method_16657() {
        return !pieces.isEmpty();
    }

    public class_3341 method_14969() {
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, z0 = Integer.MAX_VALUE;
        int x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE, z1 = Integer.MIN_VALUE;
        for (class_3443 piece : pieces) {
            class_3341 box = piece.method_14935();
            x0 = Math.min(x0, box.method_35415());
            y0 = Math.min(y0, box.method_35416());
            z0 = Math.min(z0, box.method_35417());
            x1 = Math.max(x1, box.method_35418());
            y1 = Math.max(y1, box.method_35419());
            z1 = Math.max(z1, box.method_35420());
        }
        return new class_3341(x0, y0, z0, x1, y1, z1);
    }
}
