// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.biome.FixedBiomeSource (intermediary class_1992).
package net.minecraft;

public class class_1992 extends class_1966 implements class_4543.class_4544 {
    private final class_6880<class_1959> biome;

    public class_1992(class_6880<class_1959> biome) {
        this.biome = biome;
    }

    @Override
    public class_6880<class_1959> method_16359(int x, int y, int z) {
        return biome;
    }
}
