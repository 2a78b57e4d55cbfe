// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.RandomState (intermediary class_7138).
package net.minecraft;

public final class class_7138 {
}
