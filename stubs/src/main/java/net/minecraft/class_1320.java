// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.Attribute (intermediary class_1320).
package net.minecraft;

public class class_1320 {
}
