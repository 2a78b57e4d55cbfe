// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.MoverType (intermediary class_1313).
package net.minecraft;

public enum class_1313 {
    field_6308, // SELF
    field_6305, // PLAYER
    field_6306, // PISTON
    field_6310, // SHULKER_BOX
    field_6309  // SHULKER
}
