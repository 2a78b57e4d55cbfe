package net.jalvoto.valor_dungeons.worldgen;

import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.plan.Floorplan;
import net.jalvoto.valor_dungeons.worldgen.plan.Room;

/**
 * A dungeon layout answered from one floorplan, read for a column top and a block at a time
 * so a full-height column never exists.
 */
public final class SkullHavenDungeon implements DungeonLayout {

    /** The floor level the entrance stands on. */
    public static final int FLOOR_Y = 64;

    private final long seed;
    private final Floorplan plan;

    private SkullHavenDungeon(long seed) {
        this.seed = seed;
        this.plan = Floorplan.generate(seed);
    }

    /** A different seed is a different floorplan. */
    public static SkullHavenDungeon generate(long seed) {
        return new SkullHavenDungeon(seed);
    }

    public long seed() { return seed; }

    public Floorplan plan() { return plan; }

    @Override public int minY() { return plan.minY(); }
    @Override public int maxY() { return plan.maxY(); }

    @Override public int columnTop(int x, int z) { return plan.columnTop(x, z); }

    /**
     * The layout covers a 528 by 528 square of columns, from 0 to 527 on each axis.
     */
    @Override public int spanX() { return 528; }
    @Override public int spanZ() { return 528; }

    /** Every column inside the span counts as touched. */
    @Override public boolean columnTouched(int x, int z) {
        // The upper bound is exclusive, so column 528 is outside.
        return x >= 0 && x < 528 && z >= 0 && z < 528;
    }

    @Override public Look look(int x, int y, int z) { return plan.look(x, y, z); }

    @Override public List<LootSpot> lootSpots() { return plan.lootSpots(); }

    @Override public List<MobSpot> mobSpots() { return plan.mobSpots(); }

    @Override public WaySpot wayOut() { return plan.wayOut(); }

    /** In the middle of the entrance, one above the floor; the middle of the span's north edge when there is no entrance. */
    @Override public int entryX() { Room e = plan.entrance(); return e == null ? 264 : e.midX(); }
    /**
     * One above FLOOR_Y, which is 65.
     */
    @Override public int entryY() { return FLOOR_Y + 1; }
    @Override public int entryZ() { Room e = plan.entrance(); return e == null ? 0 : e.midZ(); }
    @Override public float entryYRot() {
        Room e = plan.entrance();
        if (e == null) return 0f;
        // lookToDoor takes the entry point relative to the room's x0, z0 corner.
        return e.shape().lookToDoor(entryX() - e.x0(), entryZ() - e.z0());
    }
}
