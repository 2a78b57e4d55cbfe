// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.biome.BiomeSource (intermediary class_1966).
package net.minecraft;

public abstract class class_1966 {
}
