// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.Pose (intermediary class_4050).
package net.minecraft;

public enum class_4050 {
    ;
}
