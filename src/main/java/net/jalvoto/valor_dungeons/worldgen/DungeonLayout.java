package net.jalvoto.valor_dungeons.worldgen;

import java.util.List;

/**
 * One dungeon: what stands where, and where a player is put down on entering.
 *
 * Everything here is in the dungeon's own coordinates, from [0,0] to [spanX, spanZ); the
 * generator turns that into the world's by adding the slot's corner.
 */
public interface DungeonLayout {
    /** The lowest and highest blocks anything is built in. */
    int minY();

    int maxY();

    /** The highest block built in this column; by default {@link #maxY()}. */
    default int columnTop(int localX, int localZ) {
        return maxY();
    }

    int spanX();

    int spanZ();

    /** Whether anything of the dungeon is built in this column. */
    boolean columnTouched(int localX, int localZ);

    /** What stands at this spot. */
    Look look(int localX, int y, int localZ);

    /** Where players entering the dungeon are placed, and which way they face. */
    int entryX();

    int entryY();

    int entryZ();

    float entryYRot();

    /** Containers to fill with loot; none by default. */
    default List<LootSpot> lootSpots() {
        return List.of();
    }

    /** The way back out, or null if there is none. */
    default WaySpot wayOut() {
        return null;
    }

    /** Where mobs are posted; none by default. */
    default List<MobSpot> mobSpots() {
        return List.of();
    }
}
