package net.jalvoto.valor_dungeons.worldgen;

/**
 * Holds an integer x, y, z position with record value equality.
 */
public record WaySpot(int x, int y, int z) {}
