// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.providers.number.NumberProvider (intermediary class_5658).
package net.minecraft;

public interface class_5658 extends class_46 {
    int method_366(class_47 context);
}
