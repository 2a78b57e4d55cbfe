/*
 * Builds dungeons directly into otherwise empty chunks. A chunk's minimum corner picks its slot
 * through DungeonSlots, and the slot's SkullHavenDungeon is generated once from the slot's seed
 * and cached. The noise-filling step copies that layout's palette blocks into each touched column
 * and updates two heightmaps as it goes. A later step places chests with loot tables and posts
 * mobs, each only from the chunk that holds its spot. Height queries answer 65 over touched
 * columns and 0 elsewhere, and no structure sets, carvers or generation-time spawns are used.
 */
package net.jalvoto.valor_dungeons.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7138;
import net.minecraft.class_7225;
import net.minecraft.class_7869;
import net.minecraft.class_7924;
import net.minecraft.class_8934;
import net.jalvoto.valor_dungeons.ValorDungeons;

/**
 * Generates no terrain of its own: chunks inside a dungeon slot are filled with that
 * slot's dungeon blocks, and everything else is left empty.
 */
public class DungeonChunkGenerator extends class_2794 {
    /**
     * Only the biome is serialized; cached layouts are rebuilt from slot seeds whenever they are
     * needed again.
     */
    public static final MapCodec<DungeonChunkGenerator> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(class_1959.field_24677.fieldOf("biome").forGetter(generator -> generator.biome))
                    .apply(instance, instance.stable(DungeonChunkGenerator::new)));

    /** The lowest block height of the world. */
    public static final int MIN_Y = 0;
    /** The world's total generation height. */
    public static final int GEN_DEPTH = 2032;

    private final class_6880<class_1959> biome;
    /** Built once per slot and kept between chunks. */
    private final Map<Integer, SkullHavenDungeon> layouts = new ConcurrentHashMap<>();

    public DungeonChunkGenerator(class_6880<class_1959> biome) {
        // One fixed biome everywhere.
        super(new class_1992(biome));
        this.biome = biome;
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        return CODEC;
    }

    @Override
    public class_7869 method_46696(class_7225<class_7059> structureSetLookup, class_7138 randomState, long seed) {
        // Passes an empty stream of structure sets, so this generator never places anything from a
        // structure set.
        return class_7869.method_46703(randomState, seed, field_12761, Stream.empty());
    }

    /**
     * computeIfAbsent on the concurrent map lets chunks generated on several threads share one
     * layout per slot, and the seed depends only on the slot index, so a slot always yields the
     * same seed.
     */
    private SkullHavenDungeon layoutFor(int slot) {
        return this.layouts.computeIfAbsent(slot, index -> SkullHavenDungeon.generate(DungeonSlots.seedFor(index)));
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState,
                                                      class_5138 structureManager, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int slot = DungeonSlots.slotAt(chunkPos.method_8326(), chunkPos.method_8328());
        // Chunks with a negative corner or beyond the 64th column fall outside the grid and are
        // returned untouched.
        if (slot < 0) {
            return CompletableFuture.completedFuture(chunk);
        }
        SkullHavenDungeon layout = layoutFor(slot);
        // The slot-local corner: a chunk starting at world x 8208 lies in slot column 1 at local x
        // 16.
        int localOriginX = DungeonSlots.localX(chunkPos.method_8326());
        int localOriginZ = DungeonSlots.localZ(chunkPos.method_8328());
        // Chunks past the layout's span stay empty; with spanX 200, a chunk at local x 208 is
        // skipped, while one at local x 192 is still processed.
        if (localOriginX >= layout.spanX() || localOriginZ >= layout.spanZ()
                || localOriginX + 15 < 0 || localOriginZ + 15 < 0) {
            return CompletableFuture.completedFuture(chunk);
        }

        class_2902 oceanFloor = chunk.method_12032(class_2902.class_2903.field_13195);
        class_2902 worldSurface = chunk.method_12032(class_2902.class_2903.field_13194);
        class_2338.class_2339 cursor = new class_2338.class_2339();
        // Writes stay within both the layout's vertical range and the chunk's, with the top kept
        // one below the value the chunk reports.
        int lowest = Math.max(layout.minY(), chunk.method_31607());
        int ceiling = chunk.method_31600() - 1;

        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int localX = localOriginX + dx;
                int localZ = localOriginZ + dz;
                if (!layout.columnTouched(localX, localZ)) {
                    continue;
                }
                // Each column stops at its own top or at the chunk ceiling, whichever is lower.
                int highest = Math.min(layout.columnTop(localX, localZ), ceiling);
                int worldX = chunkPos.method_8326() + dx;
                int worldZ = chunkPos.method_8328() + dz;
                for (int y = lowest; y <= highest; y++) {
                    // The palette receives world coordinates, not local ones, and a null state
                    // leaves that block as it is.
                    class_2680 state = SkullHavenPalette.INSTANCE.blockFor(layout.look(localX, y, localZ), worldX, y, worldZ);
                    if (state == null) {
                        continue;
                    }
                    // The reused cursor takes chunk-relative x and z, while the block entity below
                    // is created at the world position.
                    chunk.method_12010(cursor.method_10103(dx, y, dz), state, false);
                    if (state.method_31709() && state.method_26204() instanceof class_2343 entityBlock) {
                        class_2586 entity = entityBlock.method_10123(new class_2338(worldX, y, worldZ), state);
                        if (entity != null) {
                            chunk.method_12007(entity);
                        }
                    }
                    // Both heightmaps are updated for every placed block, so later height lookups
                    // on this chunk see the dungeon instead of an empty column.
                    oceanFloor.method_12597(dx, y, dz, state);
                    worldSurface.method_12597(dx, y, dz, state);
                }
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12110(class_3233 level, class_5138 structureManager, class_7138 random, class_2791 chunk) {
        class_1923 chunkPos = chunk.method_12004();
        int slot = DungeonSlots.slotAt(chunkPos.method_8326(), chunkPos.method_8328());
        if (slot < 0) {
            return;
        }
        SkullHavenDungeon layout = layoutFor(slot);
        // Recovers the slot's world corner: a chunk at x 8208 has local x 16, giving origin 8192.
        int originX = chunkPos.method_8326() - DungeonSlots.localX(chunkPos.method_8326());
        int originZ = chunkPos.method_8328() - DungeonSlots.localZ(chunkPos.method_8328());

        for (LootSpot spot : layout.lootSpots()) {
            class_2338 pos = new class_2338(originX + spot.x(), spot.y(), originZ + spot.z());
            // Every chunk of the slot walks the full spot list, but only the chunk containing a
            // spot acts on it, so each chest is placed once.
            if (!chunkPos.equals(new class_1923(pos))) {
                continue;
            }
            class_2350 facing = SkullHavenPalette.toDirection(spot.facing());
            level.method_8652(pos, class_2246.field_10034.method_9564()
                    .method_11657(class_2383.field_11177, facing), 2);
            // The table id is built from the spot's tier path under chests/danse_macabre/ in this
            // mod's namespace, then set on the chest's block entity using the level's random.
            class_5321<class_52> table = class_5321.method_29179(class_7924.field_50079,
                    ValorDungeons.id("chests/danse_macabre/" + spot.tier().path()));
            class_8934.method_54868(level, level.method_8409(), pos, table);
        }
        for (MobSpot spot : layout.mobSpots()) {
            class_2338 pos = new class_2338(originX + spot.x(), spot.y(), originZ + spot.z());
            // Mobs follow the same rule and are posted only by the chunk that holds their spot.
            if (chunkPos.equals(new class_1923(pos))) {
                SkullHavenGarrison.post(level, spot, pos);
            }
        }
    }

    @Override
    public void method_12107(class_3233 level) {
        // No mobs are spawned during generation.
    }

    @Override
    public void method_12108(class_3233 level, long seed, class_7138 random, class_4543 biomeManager,
                             class_5138 structureManager, class_2791 chunk, class_2893.class_2894 step) {
        // No carvers.
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 random) {
        // The heightmap type is ignored: x -5 gives slot -1 and height 0, while any touched column
        // inside a slot reports 65 whatever is built there.
        int slot = DungeonSlots.slotAt(x, z);
        if (slot < 0) {
            return 0;
        }
        SkullHavenDungeon layout = layoutFor(slot);
        return layout.columnTouched(DungeonSlots.localX(x), DungeonSlots.localZ(z)) ? 65 : 0;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 height, class_7138 random) {
        // An empty column.
        return new class_4966(height.method_31607(), new class_2680[0]);
    }

    @Override
    public void method_40450(List<String> info, class_7138 random, class_2338 pos) {
        int slot = DungeonSlots.slotAt(pos.method_10263(), pos.method_10260());
        info.add("Dungeon slot: " + (slot < 0 ? "none" : slot));
    }

    @Override
    public int method_12104() {
        return GEN_DEPTH;
    }

    @Override
    public int method_33730() {
        return MIN_Y;
    }

    @Override
    public int method_16398() {
        // Sea level is reported at the world bottom, the same value as the minimum y.
        return MIN_Y;
    }
}
