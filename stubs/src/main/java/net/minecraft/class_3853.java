// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.npc.VillagerTrades (intermediary class_3853).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_3853 {
    public interface class_1652 {
        @Nullable
        class_1914 method_7246(class_1297 trader, class_5819 random);
    }
}
