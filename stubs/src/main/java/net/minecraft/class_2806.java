// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.chunk.status.ChunkStatus (intermediary class_2806).
package net.minecraft;

public class class_2806 {
    /**
     * Only structure_starts is defined here; the game's ChunkStatus has a constant for each
     * generation step.
     */
    public static final class_2806 field_16423 = new class_2806("structure_starts");

    private final String name;

    private class_2806(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
