// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.entity.BlockEntityType (intermediary class_2591).
package net.minecraft;

public class class_2591<T extends class_2586> {
}
