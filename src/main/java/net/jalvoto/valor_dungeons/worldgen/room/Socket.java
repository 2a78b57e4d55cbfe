package net.jalvoto.valor_dungeons.worldgen.room;

import net.jalvoto.valor_dungeons.worldgen.Face;

/** A point on a room's wall: the wall side, the offset along it, and whether it
 * holds a door. */
public record Socket(Face side, int along, boolean door) {}
