// Stand-in helper (not part of Minecraft): how a server level generates a chunk with its generator: fill
// (and record the structure starts whose start chunk it is), then the structure pieces that reach into it,
// then the generator's surface step (chests and mobs of the dungeon), through a WorldGenRegion.
package standin.world;

import java.util.ArrayList;
import java.util.List;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2794;
import net.minecraft.class_2818;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3341;
import net.minecraft.class_3449;
import net.minecraft.class_5138;
import net.minecraft.class_5819;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7869;

public final class Generation {
    /** How many chunks back (in x and in z) a structure's start may lie and still reach a chunk. */
    private static final int REACH = 4;

    private final class_3218 level;
    private final class_2794 generator;
    private final class_7138 randomState = new class_7138();
    private final class_5138 structureManager = new class_5138();
    private final Long2ObjectOpenHashMap<List<class_3449>> starts = new Long2ObjectOpenHashMap<>();
    private class_7869 state;

    public Generation(class_3218 level, class_2794 generator) {
        this.level = level;
        this.generator = generator;
    }

    public class_7138 randomState() {
        return randomState;
    }

    public class_5138 structureManager() {
        return structureManager;
    }

    /** The structure sets this level's generator places, and the seed. */
    public class_7869 structureState() {
        if (state == null) state = generator.method_46696(null, randomState, level.method_8412());
        return state;
    }

    public void fill(class_2818 chunk) {
        generator.method_12088(null, randomState, structureManager, chunk).join();
        class_1923 pos = chunk.method_12004();
        for (class_3449 start : startsAt(pos.field_9181, pos.field_9180)) chunk.putStart(start.structure(), start);
    }

    public void finish(class_2818 chunk) {
        class_3233 region = new class_3233(level, chunk);
        class_1923 pos = chunk.method_12004();
        class_3341 box = new class_3341(pos.method_8326(), level.method_31607(), pos.method_8328(),
                pos.method_8326() + 15, level.method_31600() - 1, pos.method_8328() + 15);
        class_5819 random = class_5819.method_43049(level.method_8412() ^ pos.method_8324() * 0x5DEECE66DL);
        for (int x = pos.field_9181 - REACH; x <= pos.field_9181; x++) {
            for (int z = pos.field_9180 - REACH; z <= pos.field_9180; z++) {
                for (class_3449 start : startsAt(x, z)) {
                    start.placeInChunk(region, structureManager, generator, random, box, pos);
                }
            }
        }
        generator.method_12110(region, structureManager, randomState, chunk);
    }

    /** The valid structure starts whose start chunk is x, z (computed once, from the generator alone). */
    public List<class_3449> startsAt(int x, int z) {
        long key = class_1923.method_8331(x, z);
        List<class_3449> found = starts.get(key);
        if (found != null) return found;
        found = new ArrayList<>();
        long seed = structureState().seed();
        for (class_6880<class_7059> holder : structureState().sets()) {
            class_7059 set = holder.comp_349();
            if (set.structures().isEmpty() || !set.placement().isStart(seed, x, z)) continue;
            class_3195 structure = pick(set, seed, x, z);
            class_3449 start = structure.generateStart(generator, randomState, seed, new class_1923(x, z), level);
            if (start != null && start.method_16657()) found.add(start);
        }
        starts.put(key, found);
        return found;
    }

    /** One structure of the set, by weight. */
    private static class_3195 pick(class_7059 set, long seed, int x, int z) {
        int total = set.weights().stream().mapToInt(Integer::intValue).sum();
        int roll = new java.util.Random(seed ^ class_1923.method_8331(x, z)).nextInt(Math.max(1, total));
        for (int i = 0; i < set.structures().size(); i++) {
            roll -= set.weights().get(i);
            if (roll < 0) return set.structures().get(i).comp_349();
        }
        return set.structures().get(0).comp_349();
    }

    /**
     * The nearest chunk holding a valid start of the structure, searching the placement's regions in rings of
     * growing distance (at most radius rings) from pos; null when none.
     */
    public class_1923 nearestStart(class_3195 structure, class_2338 pos, int radius) {
        class_1923 best = null;
        double bestDistance = Double.MAX_VALUE;
        long seed = structureState().seed();
        int cx = pos.method_10263() >> 4, cz = pos.method_10260() >> 4;
        for (class_6880<class_7059> holder : structureState().sets()) {
            class_7059 set = holder.comp_349();
            if (set.structures().stream().noneMatch(h -> h.comp_349() == structure)) continue;
            int spacing = set.placement().spacing();
            for (int ring = 0; ring <= radius; ring++) {
                boolean found = false;
                for (int dx = -ring; dx <= ring; dx++) {
                    for (int dz = -ring; dz <= ring; dz++) {
                        if (Math.abs(dx) != ring && Math.abs(dz) != ring) continue;
                        class_1923 start = set.placement().potentialStart(seed, cx + dx * spacing, cz + dz * spacing);
                        if (startsAt(start.field_9181, start.field_9180).stream().noneMatch(s -> s.structure() == structure)) {
                            continue;
                        }
                        double distance = Math.pow(start.method_8326() + 8 - pos.method_10263(), 2)
                                + Math.pow(start.method_8328() + 8 - pos.method_10260(), 2);
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            best = start;
                        }
                        found = true;
                    }
                }
                if (found) break;
            }
        }
        return best;
    }
}
