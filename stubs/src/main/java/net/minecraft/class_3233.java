// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.WorldGenRegion (intermediary class_3233): a chunk
// being generated and its neighbours, read and written straight in the level's chunks (which are only
// filled, never finished, from here, so generation does not recurse).
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3233 implements class_5281 {
    private final class_3218 level;
    private final class_2791 center;

    public class_3233(class_3218 level, class_2791 center) {
        this.level = level;
        this.center = center;
    }

    private class_2791 chunkAt(class_2338 pos) {
        int x = pos.method_10263() >> 4, z = pos.method_10260() >> 4;
        class_1923 c = center.method_12004();
        // Any chunk of the level is reached here, where the game's region throws for a chunk
        // outside its radius.
        return c.field_9181 == x && c.field_9180 == z ? center : level.chunk(x, z, false);
    }

    @Override
    public class_3218 method_8410() {
        return level;
    }

    @Override
    public long method_8412() {
        return level.method_8412();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return chunkAt(pos).method_8321(pos);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return chunkAt(pos).method_8320(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored and true is always returned here, where the game refuses, with
        // false, a position outside the region's writable area.
        chunkAt(pos).method_12010(pos, state, false);
        return true;
    }

    @Override
    public int method_31605() {
        return center.method_31605();
    }

    @Override
    public int method_31607() {
        return center.method_31607();
    }

    @Override
    public class_5819 method_8409() {
        return level.method_8409();
    }

    @Override
    public MinecraftServer method_8503() {
        return level.method_8503();
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        // Null here, where the game returns a difficulty for the position.
        return null;
    }

    /** Entities made during generation join the level itself. */
    @Override
    public boolean method_8649(class_1297 entity) {
        return level.method_8649(entity);
    }

    @Override
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return chunkAt(new class_2338(x, 0, z)).method_12032(type).method_12603(x, z);
    }

    @Override
    public class_2791 method_22342(int x, int z, class_2806 status) {
        class_1923 c = center.method_12004();
        return c.field_9181 == x && c.field_9180 == z ? center : level.chunk(x, z, false);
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
        // The level's entities are searched here, where the game's region gives an empty list.
        return level.entitiesIn(type, box, filter);
    }

    @Override
    public List<? extends class_1657> method_18456() {
        return List.of();
    }
}
