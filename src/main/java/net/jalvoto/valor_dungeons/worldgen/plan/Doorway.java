package net.jalvoto.valor_dungeons.worldgen.plan;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.room.Door;
import net.jalvoto.valor_dungeons.worldgen.room.RoomShape;

/**
 * The opening a wall cuts for a {@link Door}, laid as a flat region of the plan:
 * air inside the door's profile, trimmed stone around it, and nothing outside
 * the region.
 */
public record Doorway(boolean alongX, int lo, int hi, int along) {

    /** Blocks of wall on either side of the slot that the region reaches. */
    private static final int SHELL = 3;

    /** Top course of the opening's region. */
    public static int topY() {
        return 77;
    }

    /** Position across the wall, counted from two blocks before {@code along}. */
    private int across(int x, int z) {
        // u is 0 two blocks before along; with along = 10, coordinate 8 gives u = 0 and 15 gives u
        // = 7.
        return (alongX ? z : x) - (along - 2);
    }

    /** Whether this column lies in the slot's bounding rectangle. */
    public boolean covers(int x, int z) {
        int travel = alongX ? x : z;
        // Both ends of lo..hi are inclusive.
        if (travel < lo || travel > hi) {
            return false;
        }
        int u = across(x, z);
        // The region spans u from -3 to 7, which is along - 5 to along + 5.
        return u >= -SHELL && u < 8;
    }

    /**
     * What the wall holds at a cell covered by the slot: air inside the
     * opening, finished stone around it, or nothing for the caller's own
     * stock stone.
     */
    public Look look(int x, int y, int z) {
        if (!covers(x, z)) {
            return Look.NOTHING;
        }
        // The region spans courses 61 to 77; anything outside falls back to the caller's stone.
        if (y < 61 || y > topY()) {
            return Look.NOTHING;
        }
        if (y < RoomShape.FLOOR_Y) {
            return Look.full(Look.Stone.BRICK);
        }
        int u = across(x, z);
        // Course 64 is the threshold, tiled only within the door's columns.
        if (y == RoomShape.FLOOR_Y) {
            return Door.inColumn(u) ? Look.full(Look.Stone.TILE) : Look.full(Look.Stone.BRICK);
        }
        // Profile heights start at 1, on course 65.
        int above = y - RoomShape.FLOOR_Y;
        if (Door.inProfile(u, above)) {
            return Look.AIR;
        }
        // Cells at the edge of the profile get a chamfer; the rest stays brick.
        Look chamfer = Door.chamfer(u, above, Look.Stone.POLISHED, alongX ? Face.NORTH : Face.WEST);
        return chamfer != null ? chamfer : Look.full(Look.Stone.BRICK);
    }
}
