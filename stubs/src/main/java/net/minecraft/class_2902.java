// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.Heightmap (intermediary class_2902): a view
// of one of its chunk's height columns (WORLD_SURFACE_WG counts any block; the others blocks with collision).
package net.minecraft;

public class class_2902 {
    private final class_2791 chunk;
    private final class_2903 type;

    public class_2902(class_2791 chunk, class_2903 type) {
        this.chunk = chunk;
        this.type = type;
    }

    public boolean method_12597(int x, int y, int z, class_2680 state) {
        return chunk.raise(type, x, y, z, state);
    }

    public int method_12603(int x, int z) {
        return chunk.height(type, x, z);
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
