// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.EntityDimensions (intermediary class_4048).
package net.minecraft;

public final class class_4048 {
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final boolean fixed;

    private class_4048(float width, float height, float eyeHeight, boolean fixed) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.fixed = fixed;
    }

    public static class_4048 method_18384(float width, float height) {
        return new class_4048(width, height, height * 0.85f, false);
    }

    public class_4048 method_55685(float eyeHeight) {
        return new class_4048(width, height, eyeHeight, fixed);
    }

    /** Host: the width, height and eye height of the box. */
    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public float eyeHeight() {
        return eyeHeight;
    }

    public class_238 method_30757(class_243 pos) {
        double half = width / 2.0;
        return new class_238(pos.field_1352 - half, pos.field_1351, pos.field_1350 - half,
                pos.field_1352 + half, pos.field_1351 + height, pos.field_1350 + half);
    }
}
