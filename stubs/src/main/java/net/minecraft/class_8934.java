// Stand-in for Minecraft 1.21.1 net.minecraft.world.RandomizableContainer (intermediary class_8934).
package net.minecraft;

public interface class_8934 extends class_1263 {
    static void method_54868(class_1922 level, class_5819 random, class_2338 pos, class_5321<class_52> lootTable) {
    }
}
