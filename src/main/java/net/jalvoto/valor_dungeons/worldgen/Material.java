package net.jalvoto.valor_dungeons.worldgen;

/** Abstract building materials; a palette maps each to a block. */
public enum Material {
    NOTHING,
    AIR,
    FLOOR,
    WALL,
    CEILING,
    PIER,
    DRESSED,
    ACCENT,
    RUBBLE,
    /** Glazing aligned on the Z axis. */
    GLAZING_Z,
    /** Glazing aligned on the X axis. */
    GLAZING_X,
    /** Bars aligned on the Z axis. */
    BARS_Z,
    /** Bars aligned on the X axis. */
    BARS_X,
    /**
     * Only these four constants map to a face in rise().
     */
    STEP_NORTH,
    STEP_SOUTH,
    STEP_EAST,
    STEP_WEST;

    /**
     * Inverse of rise(): for any face, the result's rise() gives that face back. The switch names
     * every Face, so it never returns null.
     */
    public static Material stepRisingToward(Face up) {
        return switch (up) {
            case NORTH -> STEP_NORTH;
            case SOUTH -> STEP_SOUTH;
            case EAST -> STEP_EAST;
            case WEST -> STEP_WEST;
        };
    }

    /** The face this step rises toward, or null for anything that isn't a step. */
    public Face rise() {
        return switch (this) {
            case STEP_NORTH -> Face.NORTH;
            case STEP_SOUTH -> Face.SOUTH;
            case STEP_EAST -> Face.EAST;
            case STEP_WEST -> Face.WEST;
            default -> null;
        };
    }
}
