// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.chunk.ChunkAccess (intermediary class_2791).
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class class_2791 implements class_1922, class_4543.class_4544 {
    protected final class_1923 field_34538;
    protected final class_5539 field_34545;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<class_2902.class_2903, class_2902> heightmaps = new EnumMap<>(class_2902.class_2903.class);
    private final Map<class_3195, class_3449> structureStarts = new HashMap<>();

    protected class_2791(class_1923 pos, class_5539 heightAccessor) {
        this.field_34538 = pos;
        this.field_34545 = heightAccessor;
    }

    public class_1923 method_12004() {
        return field_34538;
    }

    @Override
    public int method_31605() {
        return field_34545.method_31605();
    }

    @Override
    public int method_31607() {
        return field_34545.method_31607();
    }

    private static long key(class_2338 pos) {
        return new class_2338(pos.method_10263() & 15, pos.method_10264(), pos.method_10260() & 15).method_10063();
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(key(pos));
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        return blocks.put(key(pos), state);
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void method_12007(class_2586 blockEntity) {
        blockEntities.put(blockEntity.method_11016(), blockEntity);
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
}
