// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.Level (intermediary class_1937): chunks of block
// states generated on first use (see class_3218), entities, and the level's height from its dimension type.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import standin.game.Resources;
import standin.world.WorldRegistries;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    public final boolean field_9236;
    private final class_5321<class_1937> dimension;
    private final Long2ObjectOpenHashMap<class_2818> chunks = new Long2ObjectOpenHashMap<>();
    private class_2818 lastChunk;
    private final int minY;
    private final int height;
    private final List<class_1297> entities = new ArrayList<>();

    protected class_1937(class_5321<class_1937> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.field_9236 = isClientSide;
        int[] heights = heights(dimension);
        this.minY = heights[0];
        this.height = heights[1];
    }

    /** min_y and height of the dimension's type (data/NS/dimension/PATH.json names it); the overworld's otherwise. */
    private static int[] heights(class_5321<class_1937> dimension) {
        class_2960 id = dimension.method_29177();
        JsonElement json = Resources.json(id.method_12836(), "dimension/" + id.method_12832());
        if (json != null && json.getAsJsonObject().get("type") instanceof com.google.gson.JsonPrimitive type) {
            class_2960 typeId = class_2960.method_12829(type.getAsString());
            JsonElement dimensionType = Resources.json(typeId.method_12836(), "dimension_type/" + typeId.method_12832());
            if (dimensionType instanceof JsonObject object) {
                return new int[] {object.get("min_y").getAsInt(), object.get("height").getAsInt()};
            }
        }
        return new int[] {-64, 384};
    }

    // --- chunks (host) ----------------------------------------------------

    /**
     * Host: the chunk at chunk coordinates x, z, created and filled on first use; with {@code full}, also
     * finished (surface, structures, block entities, mobs). A chunk being generated is handed out as it is,
     * so generation reading its own or a neighbour's chunk does not recurse.
     */
    public class_2818 chunk(int x, int z, boolean full) {
        class_2818 chunk = lastChunk;
        if (chunk != null && chunk.status == class_2818.FULL && chunk.field_34538.field_9181 == x
                && chunk.field_34538.field_9180 == z) {
            return chunk;
        }
        long key = class_1923.method_8331(x, z);
        chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new class_2818(this, new class_1923(x, z));
            chunks.put(key, chunk);
        }
        if (chunk.status == class_2818.EMPTY) {
            chunk.status = class_2818.FILLING;
            fillChunk(chunk);
            chunk.status = class_2818.FILLED;
        }
        if (full && chunk.status == class_2818.FILLED) {
            chunk.status = class_2818.FULL;
            finishChunk(chunk);
        }
        if (chunk.status == class_2818.FULL) lastChunk = chunk;
        return chunk;
    }

    /** Host: the chunk holding a block position, generated in full. */
    public class_2818 chunkAt(class_2338 pos) {
        return chunk(pos.method_10263() >> 4, pos.method_10260() >> 4, true);
    }

    /** Host: whether the chunk exists and is generated in full (a loaded chunk). */
    public boolean hasChunk(int x, int z) {
        class_2818 chunk = chunks.get(class_1923.method_8331(x, z));
        return chunk != null && chunk.status == class_2818.FULL;
    }

    /** Host: generates in full every chunk within radius chunks of a block position (a player's view). */
    public void loadAround(class_2338 pos, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                chunk((pos.method_10263() >> 4) + x, (pos.method_10260() >> 4) + z, true);
            }
        }
    }

    /** Host: every chunk made so far. */
    public java.util.Collection<class_2818> chunks() {
        return chunks.values();
    }

    /** Fills a new chunk (terrain, structure starts); the server level runs its generator. */
    protected void fillChunk(class_2818 chunk) {
    }

    /** Finishes a filled chunk (surface, structure pieces, chests, mobs). */
    protected void finishChunk(class_2818 chunk) {
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public class_1928 method_8450() {
        return null;
    }

    public long method_8510() {
        return 0L;
    }

    public class_5455 method_30349() {
        return WorldRegistries.get();
    }

    public boolean method_8477(class_2338 pos) {
        return true;
    }

    public class_2818 method_8497(int x, int z) {
        return chunk(x, z, true);
    }

    @Override
    public class_2791 method_22342(int x, int z, class_2806 status) {
        return chunk(x, z, true);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        if (y < minY || y >= minY + height) return class_2246.field_10243.method_9564();
        return chunkAt(pos).method_8320(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        int y = pos.method_10264();
        if (y < minY || y >= minY + height) return false;
        chunkAt(pos).method_12010(pos, state, false);
        return true;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return chunkAt(pos).method_8321(pos);
    }

    @Override
    public int method_31605() {
        return height;
    }

    @Override
    public int method_31607() {
        return minY;
    }

    @Override
    public class_5819 method_8409() {
        return null;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return null;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** Host: takes an entity out of this level (removal, or a move to another level). */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    /** Host: every entity in this level. */
    public List<class_1297> entities() {
        return entities;
    }

    @Override
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        method_43128(player, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, source, volume, pitch);
    }

    /** Heard by every player in range but the one who made it. */
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 source,
                             float volume, float pitch) {
        double range = 16.0 * Math.max(1.0f, volume);
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity instanceof class_1657 hearer && hearer != player
                    && hearer.method_5707(new class_243(x, y, z)) <= range * range) {
                hearer.method_17356(sound, source, volume, pitch);
            }
        }
    }

    public void method_60511(class_1657 player, double x, double y, double z, class_6880<class_3414> sound,
                             class_3419 source, float volume, float pitch) {
        method_43128(player, x, y, z, sound.comp_349(), source, volume, pitch);
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return chunk(x >> 4, z >> 4, true).height(type, x, z);
    }

    @Override
    public boolean method_18026(class_238 box) {
        return true;
    }

    @Override
    public boolean method_8587(class_1297 entity, class_238 box) {
        return true;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        // The chunks the box covers are generated first (their mobs are posted then), unless that is a large
        // area: then only the chunks made so far count, as only loaded chunks do in the game.
        int x0 = (int) Math.floor(box.field_1323) >> 4, x1 = (int) Math.floor(box.field_1320) >> 4;
        int z0 = (int) Math.floor(box.field_1321) >> 4, z1 = (int) Math.floor(box.field_1324) >> 4;
        if ((long) (x1 - x0 + 1) * (z1 - z0 + 1) <= GENERATED_BY_QUERY) {
            for (int x = x0; x <= x1; x++) {
                for (int z = z0; z <= z1; z++) chunk(x, z, true);
            }
        }
        return entitiesIn(type, box, filter);
    }

    /** Host: at most this many chunks are generated by one entity query. */
    public static final int GENERATED_BY_QUERY = 64;

    /** Host: the entities in a box, without generating chunks. */
    public <T extends class_1297> List<T> entitiesIn(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && box.method_994(entity.method_5829()) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public void close() {
    }
}
