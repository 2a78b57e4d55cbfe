// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.chunk.ChunkGeneratorStructureState (intermediary class_7869):
// the structure sets a generator places, with the seed.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public class class_7869 {
    private final class_7138 randomState;
    private final long seed;
    private final List<class_6880<class_7059>> sets;

    private class_7869(class_7138 randomState, long seed, List<class_6880<class_7059>> sets) {
        this.randomState = randomState;
        this.seed = seed;
        this.sets = sets;
    }

    public static class_7869 method_46703(class_7138 randomState, long seed, class_1966 biomeSource,
                                          Stream<class_6880<class_7059>> structureSets) {
        return new class_7869(randomState, seed, structureSets.toList());
    }

    /** Host: the structure sets placed. */
    public List<class_6880<class_7059>> sets() {
        return sets;
    }

    /** Host: the world seed. */
    public long seed() {
        return seed;
    }
}
