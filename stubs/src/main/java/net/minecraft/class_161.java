// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.Advancement (intermediary class_161).
package net.minecraft;

public class class_161 {
}
