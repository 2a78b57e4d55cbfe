// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.StructureManager (intermediary class_5138).
package net.minecraft;

public class class_5138 {
}
