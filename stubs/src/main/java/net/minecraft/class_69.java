// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer (intermediary class_69).
package net.minecraft;

import java.util.List;

public abstract class class_69 {
    protected class_69(List<class_5341> conditions) {
    }

    public void method_415(class_58 context) {
    }

    public abstract class_5338 method_29318();
}
