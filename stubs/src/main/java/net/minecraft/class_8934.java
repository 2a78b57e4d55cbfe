// Stand-in for Minecraft 1.21.1 net.minecraft.world.RandomizableContainer (intermediary class_8934).
package net.minecraft;

import standin.world.ChestEntity;

public interface class_8934 extends class_1263 {
    /** Gives the container at pos (a chest) its loot table and a seed drawn from random. */
    static void method_54868(class_1922 level, class_5819 random, class_2338 pos, class_5321<class_52> lootTable) {
        if (level.method_8321(pos) instanceof ChestEntity chest) {
            chest.setLootTable(lootTable, random == null ? 0L : random.method_43055());
        }
    }
}
