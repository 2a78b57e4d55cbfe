// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.chunk.ChunkGeneratorStructureState (intermediary class_7869).
package net.minecraft;

import java.util.stream.Stream;

public class class_7869 {
    private final class_7138 randomState;
    private final long seed;

    private class_7869(class_7138 randomState, long seed) {
        this.randomState = randomState;
        this.seed = seed;
    }

    public static class_7869 method_46703(class_7138 randomState, long seed, class_1966 biomeSource,
                                          Stream<class_6880<class_7059>> structureSets) {
        return new class_7869(randomState, seed);
    }
}
