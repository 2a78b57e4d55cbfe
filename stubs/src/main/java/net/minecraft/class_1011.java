// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.platform.NativeImage (intermediary class_1011): pixels
// kept in an array.
package net.minecraft;

public final class class_1011 implements AutoCloseable {
    private final int width;
    private final int[] pixels;

    public class_1011(int width, int height, boolean calloc) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    public void method_4305(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    @Override
    public void close() {
    }
}
