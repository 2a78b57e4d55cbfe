// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.functions.LootItemFunction (intermediary class_117).
package net.minecraft;

import java.util.function.BiFunction;

public interface class_117 extends class_46, BiFunction<class_1799, class_47, class_1799> {
}
