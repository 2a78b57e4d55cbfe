// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.BlockGetter (intermediary class_1922).
package net.minecraft;

public interface class_1922 extends class_5539 {
    class_2586 method_8321(class_2338 pos);

    class_2680 method_8320(class_2338 pos);
}
