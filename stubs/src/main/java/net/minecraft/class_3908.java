// Stand-in for Minecraft 1.21.1 net.minecraft.world.MenuProvider (intermediary class_3908).
package net.minecraft;

public interface class_3908 {
}
