// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.EntityBlock (intermediary class_2343).
package net.minecraft;

public interface class_2343 {
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
