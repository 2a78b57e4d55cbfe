// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.biome.BiomeManager (intermediary class_4543).
package net.minecraft;

public class class_4543 {
    public interface class_4544 {
        class_6880<class_1959> method_16359(int x, int y, int z);
    }
}
