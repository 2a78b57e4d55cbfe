// Stand-in for Minecraft 1.21.1 net.minecraft.util.Mth (intermediary class_3532).
package net.minecraft;

public class class_3532 {
    public static int method_15357(double value) {
        return (int) Math.floor(value);
    }
}
