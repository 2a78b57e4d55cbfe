// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.Heightmap (intermediary class_2902).
package net.minecraft;

public class class_2902 {
    private final class_2791 chunk;
    private final int[] heights = new int[256];

    public class_2902(class_2791 chunk, class_2903 type) {
        this.chunk = chunk;
        java.util.Arrays.fill(heights, chunk.method_31607());
    }

    public boolean method_12597(int x, int y, int z, class_2680 state) {
        int index = (x & 15) + (z & 15) * 16;
        if (state.method_26215() || y + 1 <= heights[index]) {
            return false;
        }
        heights[index] = y + 1;
        return true;
    }

    public int method_12603(int x, int z) {
        return heights[(x & 15) + (z & 15) * 16];
    }

    public enum class_2903 implements class_3542 {
        field_13194("WORLD_SURFACE_WG"),
        field_13195("OCEAN_FLOOR_WG"),
        field_13200("OCEAN_FLOOR"),
        field_13203("MOTION_BLOCKING_NO_LEAVES");

        private final String serializationKey;

        class_2903(String serializationKey) {
            this.serializationKey = serializationKey;
        }

        @Override
        public String method_15434() {
            return serializationKey;
        }
    }
}
