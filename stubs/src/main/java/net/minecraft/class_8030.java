// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.navigation.ScreenRectangle (intermediary class_8030).
package net.minecraft;

/** A rectangle on screen: left, top, width and height. */
public final class class_8030 {
    private final int x, y, width, height;

    public class_8030(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int comp_1196() {
        return width;
    }

    public int comp_1197() {
        return height;
    }

    public int method_49618() {
        return y;
    }

    public int method_49619() {
        return y + height;
    }

    public int method_49620() {
        return x;
    }

    public int method_49621() {
        return x + width;
    }

    @Override
    public String toString() {
        // This prints [x, y WxH], e.g. [10, 20 30x40], not the game's record form.
        return "[" + x + ", " + y + " " + width + "x" + height + "]";
    }
}
