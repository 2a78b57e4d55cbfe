// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.LootContext (intermediary class_47).
package net.minecraft;

public class class_47 {
}
