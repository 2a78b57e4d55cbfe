package net.jalvoto.valor_dungeons.worldgen.room;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;

/**
 * A doorway on one side of a room, at a position along that wall, together with the shared
 * front-elevation profile every doorway is cut to: five blocks wide under a pointed head.
 */
public record Door(Face side, int along) {

    /** Clear width of the doorway across the wall. */
    public static final int WIDTH = 5;
    /** Half of {@link #WIDTH}: blocks on either side of the socket. */
    public static final int HALF = 2;
    /** Highest open block of the outer columns above the floor. */
    public static final int SPRING = 7;
    /** Highest open block at the apex above the floor. */
    public static final int TOP = 10;

    /** True for a column inside the aperture, across the wall. */
    public static boolean inColumn(int u) {
        return u >= 0 && u < WIDTH;
    }

    /** Highest open block above the floor for each column of the aperture. */
    private static final int[] OPEN_TO = {SPRING, SPRING + 2, TOP, SPRING + 2, SPRING};

    /** True for a block inside the opening, {@code aboveFloor} from the floor. */
    public static boolean inProfile(int u, int aboveFloor) {
        // inColumn is tested first, so an out-of-range u never indexes OPEN_TO. Columns 0..4 open
        // to 7, 9, 10, 9, 7, and the floor row stays closed because the opening starts at
        // aboveFloor 1.
        return inColumn(u) && aboveFloor >= HALF - 1 && aboveFloor <= OPEN_TO[u];
    }

    /**
     * The upside-down stair that softens a shoulder of the head, or null where there is none.
     * Mirrored about the arch's axis so both shoulders read the same way.
     */
    public static Look chamfer(int u, int aboveFloor, Look.Stone stone, Face lowSide) {
        // Each stair sits on the first closed block above a shoulder column. Column 0 is open to
        // 7, so its stair is at 8; column 1 is open to 9, so its stair is at 10.
        boolean low = (u == 0 && aboveFloor == SPRING + 1) || (u == 1 && aboveFloor == SPRING + 3);
        boolean high = (u == WIDTH - 1 && aboveFloor == SPRING + 1) || (u == WIDTH - 2 && aboveFloor == SPRING + 3);
        if (low) {
            return Look.stair(stone, lowSide, true);
        }
        if (high) {
            return Look.stair(stone, Look.opposite(lowSide), true);
        }
        return null;
    }

    /** True for the blocks that border the opening without being part of it. */
    public static boolean inRing(int u, int aboveFloor) {
        // Neighbours outside columns 0..4 are tested without error, so the ring reaches one column
        // past each side of the opening.
        if (inProfile(u, aboveFloor) || aboveFloor < HALF - 1) {
            return false;
        }
        for (int du = -1; du <= 1; du++) {
            for (int dh = -1; dh <= 1; dh++) {
                if (inProfile(u + du, aboveFloor + dh)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True for the keystone just above the apex. */
    public static boolean keystone(int u, int aboveFloor) {
        return u == WIDTH / 2 && aboveFloor == TOP + 1;
    }

    /** Measures a local x,z coordinate across the wall. */
    public int across(int lx, int lz) {
        int along = side == Face.NORTH || side == Face.SOUTH ? lx : lz;
        // Shifts so the socket column becomes u = 2: with along 19, local 17..21 maps to u 0..4.
        return along - (this.along - HALF);
    }
}
