package net.jalvoto.valor_dungeons.worldgen;

/**
 * Mounted and underfoot are disjoint. NONE and the remaining fixtures are neither.
 */
public enum Fixture {
    NONE,
    SCONCE,
    CHAIN,
    CHANDELIER,
    RUNNER,
    CAGE_FOOT,
    CAGE_HEAD,
    CAGED_DEAD_FOOT,
    CAGED_DEAD_HEAD,
    BONES,
    BONES_WALL,
    CANDLES,
    WAYSTONE;

    /** Whether this fixture is mounted on a wall. */
    public boolean mounted() {
        return this == SCONCE || this == BONES_WALL;
    }

    /** Whether this fixture lies underfoot. */
    public boolean underfoot() {
        return this == RUNNER || this == BONES;
    }
}
