package net.jalvoto.valor_dungeons.worldgen;

/** The four horizontal sides, with their one-block steps along x and z. */
public enum Face {
    NORTH, SOUTH, EAST, WEST;

    /**
     * East is +x and south is +z, so north steps -1 in z and west steps -1 in x.
     */
    public int stepX() {
        return this == EAST ? 1 : this == WEST ? -1 : 0;
    }

    public int stepZ() {
        return this == SOUTH ? 1 : this == NORTH ? -1 : 0;
    }
}
