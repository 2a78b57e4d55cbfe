// Stand-in for Minecraft 1.21.1 net.minecraft.core.SectionPos (intermediary class_4076).
package net.minecraft;

public class class_4076 extends class_2382 {
    private class_4076(int x, int y, int z) {
        super(x, y, z);
    }

    public static int method_18675(int block) {
        return block >> 4;
    }

    public static int method_42615(double block) {
        return (int) Math.floor(block) >> 4;
    }
}
