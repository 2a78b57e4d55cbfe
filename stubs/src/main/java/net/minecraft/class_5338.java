// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.entries.LootPoolEntryType (intermediary class_5338).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public record class_5338(MapCodec<? extends class_69> comp_1847) {
}
