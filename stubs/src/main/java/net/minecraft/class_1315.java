// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.SpawnGroupData (intermediary class_1315).
package net.minecraft;

public interface class_1315 {
}
