// Stand-in for Minecraft 1.21.1 net.minecraft.ChatFormatting (intermediary class_124).
package net.minecraft;

public enum class_124 {
    field_1080, // GRAY
    field_1063, // DARK_GRAY
    field_1068, // WHITE
    field_1056  // ITALIC
}
