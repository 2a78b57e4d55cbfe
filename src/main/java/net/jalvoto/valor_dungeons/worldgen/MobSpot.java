package net.jalvoto.valor_dungeons.worldgen;

/**
 * The facing may be null. The garrison then gives the mob a quarter turn picked from its position.
 */
public record MobSpot(int x, int y, int z, MobSpot.Watch watch, Face facing, boolean sleeps) {

    /** A spot with no facing whose mob does not sleep. */
    public MobSpot(int x, int y, int z, Watch watch) {
        this(x, y, z, watch, null, false);
    }

    /** A spot with a facing whose mob does not sleep. */
    public MobSpot(int x, int y, int z, Watch watch, Face facing) {
        this(x, y, z, watch, facing, false);
    }

    /** The role a posted mob plays; the garrison picks its type from this. */
    public enum Watch {
        PATROL, SENTRY, RISEN, VERMIN, SENTINEL, KEEPER;

        /** The blocks this body stands in, head room included. */
        public int headroom() {
            // Only sentinels and keepers need more than the default two blocks.
            return switch (this) {
                case SENTINEL -> 3;
                case KEEPER -> 4;
                default -> 2;
            };
        }
    }
}
