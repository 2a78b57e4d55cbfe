// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.MobSpawnType (intermediary class_3730).
package net.minecraft;

public enum class_3730 {
    field_16474
}
