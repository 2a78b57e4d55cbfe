/*
 * Registers the dungeon chunk generator codec, the gate structure type and its piece type, but
 * only when init is called.
 */
package net.jalvoto.valor_dungeons.registry;

import net.minecraft.class_2378;
import net.minecraft.class_3773;
import net.minecraft.class_7151;
import net.minecraft.class_7923;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.structure.SkullHavenGatePiece;
import net.jalvoto.valor_dungeons.structure.SkullHavenGateStructure;
import net.jalvoto.valor_dungeons.worldgen.DungeonChunkGenerator;

public class WorldgenRegistry {
    /**
     * These fields are not final and stay null until init runs, so init must come before anything
     * reads them.
     */
    public static class_7151<SkullHavenGateStructure> DANSE_MACABRE_GATE;
    public static class_3773 DANSE_MACABRE_GATE_PIECE;

    public static void init() {
        ValorDungeons.LOGGER.info("Registering worldgen");

        class_2378.method_10230(class_7923.field_41157, ValorDungeons.id("dungeon"), DungeonChunkGenerator.CODEC);

        DANSE_MACABRE_GATE = class_2378.method_10230(class_7923.field_41147, ValorDungeons.id("danse_macabre_gate"), () -> SkullHavenGateStructure.CODEC);
        // This reuses the structure type's id, which works because it goes into a different
        // registry. The cast picks which factory interface the constructor reference implements.
        DANSE_MACABRE_GATE_PIECE = class_2378.method_10230(class_7923.field_41146, ValorDungeons.id("danse_macabre_gate"), (class_3773.class_6615) SkullHavenGatePiece::new);
    }
}
