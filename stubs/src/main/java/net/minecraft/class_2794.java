// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.chunk.ChunkGenerator (intermediary class_2794).
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import standin.codec.JsonCodecs;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public abstract class class_2794 {
    /** A chunk generator object: its "type" names a map codec in the chunk generator registry. */
    public static final Codec<class_2794> field_24746 =
            JsonCodecs.byName(class_7923.field_41157).dispatch("type", class_2794::method_28506, Function.identity());

    protected final class_1966 field_12761;

    public class_2794(class_1966 biomeSource) {
        this.field_12761 = biomeSource;
    }

    protected abstract MapCodec<? extends class_2794> method_28506();

    /** The structure sets this generator places: every structure set of the game's data. */
    public class_7869 method_46696(class_7225<class_7059> structureSets, class_7138 randomState, long seed) {
        // The structureSets argument is ignored here, unlike the game, which builds the state from
        // that lookup; this stub uses every structure set of the game's data instead.
        return class_7869.method_46703(randomState, seed, field_12761,
                standin.world.WorldRegistries.get().allStructureSets().stream());
    }

    /**
     * The nearest start of any of the structures within searchRadius placement regions of pos (ring by ring,
     * as the game searches random spread placements), as the start chunk's corner block and the structure.
     */
    public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 level, class_6885<class_3195> structures,
                                                                  class_2338 pos, int searchRadius, boolean skipKnownStructures) {
        // This stub ignores skipKnownStructures, unlike the game, where that flag changes which
        // starts count as found.
        Pair<class_2338, class_6880<class_3195>> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (class_6880<class_3195> structure : structures) {
            class_1923 chunk = level.generation().nearestStart(structure.comp_349(), pos, searchRadius);
            if (chunk == null) continue;
            class_2338 at = new class_2338(chunk.method_8326(), 0, chunk.method_8328());
            double distance = Math.pow(at.method_10263() - pos.method_10263(), 2) + Math.pow(at.method_10260() - pos.method_10260(), 2);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = Pair.of(at, structure);
            }
        }
        return best;
    }

    public abstract void method_12108(class_3233 level, long seed, class_7138 random, class_4543 biomeManager,
                                      class_5138 structureManager, class_2791 chunk, class_2893.class_2894 step);

    public abstract void method_12110(class_3233 level, class_5138 structureManager, class_7138 random, class_2791 chunk);

    public abstract void method_12107(class_3233 level);

    public abstract int method_12104();

    public abstract CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState,
                                                               class_5138 structureManager, class_2791 chunk);

    public abstract int method_16398();

    public abstract int method_33730();

    public abstract int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 random);

    public abstract class_4966 method_26261(int x, int z, class_5539 height, class_7138 random);

    public int method_18028(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 random) {
        return method_16397(x, z, type, level, random) - 1;
    }

    public abstract void method_40450(List<String> info, class_7138 random, class_2338 pos);
}
