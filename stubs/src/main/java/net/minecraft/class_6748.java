// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.blending.Blender (intermediary class_6748).
package net.minecraft;

public class class_6748 {
}
