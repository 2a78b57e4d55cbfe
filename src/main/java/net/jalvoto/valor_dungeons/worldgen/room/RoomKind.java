package net.jalvoto.valor_dungeons.worldgen.room;

import net.jalvoto.valor_dungeons.worldgen.LootSpot;

/**
 * The catalogue of things a room can be.
 * <p>
 * Each kind lists its footprints for travel along X and along Z.
 */
public enum RoomKind {
    GATEHOUSE(new int[][]{{1, 1}}, new int[][]{{1, 1}}),
    /**
     * Each pair along Z is the along-X pair swapped.
     */
    PASSAGE(new int[][]{{3, 1}, {2, 1}}, new int[][]{{1, 3}, {1, 2}}),
    PILLARED_HALL(new int[][]{{3, 2}, {2, 2}}, new int[][]{{2, 3}, {2, 2}}),
    UNDERCROFT(new int[][]{{3, 2}, {2, 2}, {2, 1}}, new int[][]{{2, 3}, {2, 2}, {1, 2}}),
    OSSUARY(new int[][]{{2, 1}, {2, 2}}, new int[][]{{1, 2}, {2, 2}}),
    GAOL(new int[][]{{2, 2}}, new int[][]{{2, 2}}),
    TRIBUNAL(new int[][]{{3, 2}, {2, 2}}, new int[][]{{2, 3}, {2, 2}}),
    CRYPT(new int[][]{{2, 2}, {2, 1}}, new int[][]{{2, 2}, {1, 2}}),
    ROTUNDA(new int[][]{{1, 1}}, new int[][]{{1, 1}}),
    SHRINE(new int[][]{{1, 1}}, new int[][]{{1, 1}}),
    CATHEDRAL(new int[][]{{3, 3}}, new int[][]{{3, 3}});

    private final int[][] alongX;
    private final int[][] alongZ;

    RoomKind(int[][] alongX, int[][] alongZ) {
        this.alongX = alongX;
        this.alongZ = alongZ;
    }

    /** The loot tier of this room. */
    public LootSpot.LootTier tier() {
        return switch (this) {
            case GAOL, OSSUARY, TRIBUNAL, ROTUNDA -> LootSpot.LootTier.CHAPEL;
            case CRYPT -> LootSpot.LootTier.CRYPT;
            case SHRINE, CATHEDRAL -> LootSpot.LootTier.RELIQUARY;
            // Gatehouse, passage, pillared hall and undercroft fall through to AISLE.
            default -> LootSpot.LootTier.AISLE;
        };
    }

    public int[][] footprints(boolean travellingAlongX) {
        // Returns the enum's own arrays, shared by every caller.
        return travellingAlongX ? alongX : alongZ;
    }

    /** The section value of this kind; 0 for most kinds. */
    public int section() {
        // Only CATHEDRAL and PASSAGE have a non-zero value.
        return switch (this) {
            case CATHEDRAL -> 89;
            case PASSAGE -> 15;
            default -> 0;
        };
    }

    public int wallThickness() {
        // CATHEDRAL walls are 4 thick, all others 3.
        return this == CATHEDRAL ? 4 : 3;
    }
}
