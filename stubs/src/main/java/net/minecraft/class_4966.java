// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.NoiseColumn (intermediary class_4966).
package net.minecraft;

public final class class_4966 {
    private final int minY;
    private final class_2680[] column;

    public class_4966(int minY, class_2680[] column) {
        this.minY = minY;
        this.column = column;
    }
}
