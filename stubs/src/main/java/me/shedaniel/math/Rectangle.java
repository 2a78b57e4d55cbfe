// Stand-in for Roughly Enough Items' me.shedaniel.math.Rectangle (from the mod's calls).
package me.shedaniel.math;

public class Rectangle {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Rectangle[" + x + ", " + y + " " + width + "x" + height + "]";
    }
}
