// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.DamageType (intermediary class_8110).
package net.minecraft;

public record class_8110(String comp_1242, float comp_1244) {
}
