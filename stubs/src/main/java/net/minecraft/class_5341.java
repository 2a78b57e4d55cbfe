// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.predicates.LootItemCondition (intermediary class_5341).
package net.minecraft;

import java.util.function.Predicate;

public interface class_5341 extends class_46, Predicate<class_47> {
}
