// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerLevel (intermediary class_3218).
package net.minecraft;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final LongSet forcedChunks = new LongOpenHashSet();
    private final class_26 dataStorage = new class_26();
    private long gameTime;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public class_1928 method_8450() {
        return server.method_3767();
    }

    @Override
    public long method_8510() {
        return gameTime;
    }

    /** Host: one tick of this level. */
    public void tick() {
        gameTime++;
        for (class_1297 entity : List.copyOf(entities())) {
            if (!entity.isRemoved()) entity.method_5773();
        }
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }

    @Override
    public long method_8412() {
        return 0L;
    }

    @Override
    public List<class_3222> method_18456() {
        return players;
    }

    public class_1297 method_14190(UUID id) {
        return null;
    }

    public class_3215 method_14178() {
        return null;
    }

    public class_26 method_17983() {
        return dataStorage;
    }

    public class_2338 method_43126() {
        return class_2338.field_10980;
    }

    public LongSet method_17984() {
        return forcedChunks;
    }

    public boolean method_17988(int x, int z, boolean forced) {
        long key = class_1923.method_8331(x, z);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        return 0;
    }
}
