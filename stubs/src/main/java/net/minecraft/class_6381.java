// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.narration.NarratedElementType (intermediary class_6381).
package net.minecraft;

public enum class_6381 {
    field_33788, // TITLE
    field_33789, // POSITION
    field_33790, // HINT
    field_33791  // USAGE
}
