// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.GuiGraphics (intermediary class_332): draws nothing.
package net.minecraft;

public class class_332 {
    private final int width;
    private final int height;

    /** Host: graphics for a window of this GUI size. */
    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_51422(float r, float g, float b, float a) {
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_51445(class_1799 stack, int x, int y) {
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }

    public void method_25291(class_2960 texture, int x, int y, int blitOffset, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int uWidth,
            int vHeight, int textureWidth, int textureHeight) {
    }
}
