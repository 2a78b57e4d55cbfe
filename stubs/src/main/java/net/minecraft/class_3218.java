// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerLevel (intermediary class_3218).
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private final MinecraftServer server;
    private final LongSet forcedChunks = new LongOpenHashSet();
    private final class_26 dataStorage = new class_26();
    private long gameTime;

    private final class_2794 generator;
    private final standin.world.Generation generation;

    public class_3218(MinecraftServer server, class_5321<class_1937> dimension, class_2794 generator) {
        super(dimension, false);
        this.server = server;
        this.generator = generator;
        this.generation = generator == null ? null : new standin.world.Generation(this, generator);
    }

    /** Host: how this level generates its chunks (structure starts, locate); null without a generator. */
    public standin.world.Generation generation() {
        return generation;
    }

    @Override
    protected void fillChunk(class_2818 chunk) {
        if (generation != null) generation.fill(chunk);
    }

    @Override
    protected void finishChunk(class_2818 chunk) {
        if (generation != null) generation.finish(chunk);
    }

    /** Host: the chunk generator that fills this level's chunks on first use. */
    public class_2794 generator() {
        return generator;
    }

    @Override
    public class_1928 method_8450() {
        return server.method_3767();
    }

    @Override
    public long method_8510() {
        return gameTime;
    }

    /** Host: the game time read back from level.dat. */
    public void gameTime(long gameTime) {
        this.gameTime = gameTime;
    }

    private record Scheduled(class_2338 pos, class_2248 block, long due) {}

    private final List<Scheduled> scheduled = new ArrayList<>();

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        scheduled.add(new Scheduled(pos, block, gameTime + delay));
    }

    /** Host: one tick of this level: the chunks around each player loaded, due block ticks, then the entities. */
    public void tick() {
        gameTime++;
        for (class_3222 player : method_18456()) loadAround(player.method_24515(), 2);
        for (Scheduled tick : List.copyOf(scheduled)) {
            if (tick.due() > gameTime) continue;
            scheduled.remove(tick);
            class_2680 state = method_8320(tick.pos());
            if (state.method_27852(tick.block())) state.method_26199(this, tick.pos(), method_8409());
        }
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
        // Every level's seed is fixed at 0 in this stub, where the game returns the world's own
        // seed.
        return 0L;
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities()) {
            if (entity instanceof class_3222 player) players.add(player);
        }
        return players;
    }

    public class_1297 method_14190(UUID id) {
        for (class_1297 entity : entities()) {
            if (entity.method_5667().equals(id)) return entity;
        }
        return null;
    }

    /** An entity joining a server level is loaded, as the game's entity manager announces it. */
    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        // True is always returned here, where the game gives false when an entity with the same
        // UUID is already in the level.
        return true;
    }

    public class_3215 method_14178() {
        // A new chunk source is built on each call here, where the game returns the level's one
        // chunk source.
        return new class_3215(generator);
    }

    public class_26 method_17983() {
        return dataStorage;
    }

    /** The world spawn: x 0, z 0, on top of the ground. */
    public class_2338 method_43126() {
        // The spawn is fixed at x 0, z 0 here, where the game reads the spawn position from the
        // level's saved data.
        return new class_2338(0, method_8624(class_2902.class_2903.field_13203, 0, 0), 0);
    }

    public LongSet method_17984() {
        return forcedChunks;
    }

    public boolean method_17988(int x, int z, boolean forced) {
        long key = class_1923.method_8331(x, z);
        // Only the set of keys changes here, where the game also adds or removes a chunk ticket so
        // that the chunk is loaded or let go.
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        // Nothing is sent and 0 is always returned here, where the game sends the particles to
        // nearby players and returns how many were sent to.
        return 0;
    }
}
