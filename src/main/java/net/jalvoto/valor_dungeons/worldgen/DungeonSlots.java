package net.jalvoto.valor_dungeons.worldgen;

/**
 * The grid of square slots the dungeons are placed in, COLUMNS slots per row, each
 * STRIDE blocks wide, starting at 0,0.
 */
public final class DungeonSlots {
    private DungeonSlots() {}

    /**
     * 64 slots of 8192 blocks cover x from 0 to 524287. The rows along z have no upper limit.
     */
    public static final int STRIDE = 8192;
    public static final int COLUMNS = 64;

    /**
     * The inverse of slotAt: originX(131) is 24576 and originZ(131) is 16384.
     */
    public static int originX(int slot) {
        return slot % COLUMNS * STRIDE;
    }

    public static int originZ(int slot) {
        return slot / COLUMNS * STRIDE;
    }

    /** The slot a position lives in, or -1 outside the grid. */
    public static int slotAt(int blockX, int blockZ) {
        if (blockX < 0 || blockZ < 0) {
            return -1;
        }
        int column = blockX / STRIDE;
        int row = blockZ / STRIDE;
        if (column >= COLUMNS) {
            return -1;
        }
        return row * COLUMNS + column;
    }

    public static int localX(int blockX) {
        return Math.floorMod(blockX, STRIDE);
    }

    public static int localZ(int blockZ) {
        return Math.floorMod(blockZ, STRIDE);
    }

    /** Mixes the slot index into the seed its layout is generated from. */
    public static long seedFor(int slot) {
        long mixed = (slot + 0x9E3779B9L) * 0x9E3779B97F4A7C15L;
        mixed ^= mixed >>> 33;
        mixed *= 0xFF51AFD7ED558CCDL;
        mixed ^= mixed >>> 33;
        return mixed;
    }
}
