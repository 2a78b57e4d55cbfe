// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.LootContextUser (intermediary class_46).
package net.minecraft;

public interface class_46 {
    default void method_292(class_58 context) {
    }
}
