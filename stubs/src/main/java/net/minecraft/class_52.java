// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.LootTable (intermediary class_52).
package net.minecraft;

public class class_52 {
}
