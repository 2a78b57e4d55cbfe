// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext (intermediary class_6625).
package net.minecraft;

public record class_6625(class_3485 comp_154) {
}
