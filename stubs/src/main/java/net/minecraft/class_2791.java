// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.chunk.ChunkAccess (intermediary class_2791): block
// states in 16-high sections (allocated on first write; air by default), block entities, two height
// columns (any block / blocks with collision) and the structure starts of this chunk.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class class_2791 implements class_1922, class_4543.class_4544 {
    protected final class_1923 field_34538;
    protected final class_5539 field_34545;
    private final int minY;
    private final int height;
    private final class_2680[][] sections;
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    /** First free y above the top non-air block, per column (x + 16 z). */
    private final int[] surface = new int[256];
    /** First free y above the top block with collision, per column. */
    private final int[] motion = new int[256];
    private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    private final Map<class_3195, class_3449> structureStarts = new HashMap<>();

    protected class_2791(class_1923 pos, class_5539 heightAccessor) {
        this.field_34538 = pos;
        this.field_34545 = heightAccessor;
        this.minY = heightAccessor.method_31607();
        this.height = heightAccessor.method_31605();
        this.sections = new class_2680[(height + 15) >> 4][];
        java.util.Arrays.fill(surface, minY);
        java.util.Arrays.fill(motion, minY);
    }

    public class_1923 method_12004() {
        return field_34538;
    }

    @Override
    public int method_31605() {
        return height;
    }

    @Override
    public int method_31607() {
        return minY;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264() - minY;
        if (y < 0 || y >= height) return class_2246.field_10124.method_9564();
        class_2680[] section = sections[y >> 4];
        class_2680 state = section == null ? null : section[index(pos.method_10263(), y, pos.method_10260())];
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    private static int index(int x, int y, int z) {
        return (x & 15) | (z & 15) << 4 | (y & 15) << 8;
    }

    /** Sets a block (x and z taken modulo 16); returns the state it replaced. Keeps block entities and heights. */
    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        int y = pos.method_10264() - minY;
        if (y < 0 || y >= height) return null;
        class_2680[] section = sections[y >> 4];
        if (section == null) {
            if (state.method_26215()) return state;
            section = sections[y >> 4] = new class_2680[4096];
        }
        int i = index(pos.method_10263(), y, pos.method_10260());
        class_2680 old = section[i];
        if (old == null) old = class_2246.field_10124.method_9564();
        section[i] = state;
        if (old.method_26204() != state.method_26204()) {
            class_2338 world = new class_2338(field_34538.method_8326() + (pos.method_10263() & 15), pos.method_10264(),
                    field_34538.method_8328() + (pos.method_10260() & 15));
            blockEntities.remove(world);
            if (state.method_26204() instanceof class_2343 entityBlock) {
                class_2586 entity = entityBlock.method_10123(world, state);
                if (entity != null) blockEntities.put(world, entity);
            }
        }
        int column = (pos.method_10263() & 15) | (pos.method_10260() & 15) << 4;
        update(surface, column, pos.method_10264(), !state.method_26215());
        update(motion, column, pos.method_10264(), blocksMotion(state));
        return old;
    }

    static boolean blocksMotion(class_2680 state) {
        return !state.method_26215() && state.method_26204().field_10640;
    }

    private void update(int[] heights, int column, int y, boolean counts) {
        if (counts) {
            if (y + 1 > heights[column]) heights[column] = y + 1;
            return;
        }
        if (y + 1 != heights[column]) return;
        boolean any = heights == surface;
        int x = column & 15, z = column >> 4;
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int below = y - 1; below >= minY; below--) {
            class_2680 state = method_8320(cursor.method_10103(x, below, z));
            if (any ? !state.method_26215() : blocksMotion(state)) {
                heights[column] = below + 1;
                return;
            }
        }
        heights[column] = minY;
    }

    /** Host: the first free y above the top block of a column that counts for this heightmap type. */
    public int height(class_2902.class_2903 type, int x, int z) {
        int column = (x & 15) | (z & 15) << 4;
        return type == class_2902.class_2903.field_13194 ? surface[column] : motion[column];
    }

    /** Host: raises a column's height for a block placed at y (what Heightmap.update does). */
    boolean raise(class_2902.class_2903 type, int x, int y, int z, class_2680 state) {
        boolean counts = type == class_2902.class_2903.field_13194 ? !state.method_26215() : blocksMotion(state);
        int[] heights = type == class_2902.class_2903.field_13194 ? surface : motion;
        int column = (x & 15) | (z & 15) << 4;
        if (!counts || y + 1 <= heights[column]) return false;
        heights[column] = y + 1;
        return true;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void method_12007(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    /** Host: every block entity of this chunk. */
    public Map<class_2338, class_2586> blockEntities() {
        return blockEntities;
    }

    public class_2902 method_12032(class_2902.class_2903 type) {
        return heightmaps.computeIfAbsent(type, t -> new class_2902(this, t));
    }

    @Override
    public class_6880<class_1959> method_16359(int x, int y, int z) {
        return null;
    }

    public class_3449 method_12181(class_3195 structure) {
        return structureStarts.get(structure);
    }

    /** Host: records a structure start whose start chunk this is. */
    public void putStart(class_3195 structure, class_3449 start) {
        structureStarts.put(structure, start);
    }

    /** Host: every structure start of this chunk. */
    public Map<class_3195, class_3449> starts() {
        return structureStarts;
    }
}
