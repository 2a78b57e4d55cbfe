package net.jalvoto.valor_dungeons.worldgen;

import net.minecraft.class_2680;

public interface Palette {
    /**
     * Coordinates are passed so the chosen block may depend on position.
     */
    class_2680 blockFor(Material material, int x, int y, int z);

    /** Block for a fixture facing the given side at the given position. */
    class_2680 blockFor(Fixture fixture, Face facing, int x, int y, int z);
}
