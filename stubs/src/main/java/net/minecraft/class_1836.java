// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.TooltipFlag (intermediary class_1836).
package net.minecraft;

public interface class_1836 {
}
