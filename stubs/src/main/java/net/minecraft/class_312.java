// Stand-in for Minecraft 1.21.1 net.minecraft.client.MouseHandler (intermediary class_312): mouse movement
// turns the local player; the wheel sets a spectator's flying speed;
// the console shows what the player perceives of it.
package net.minecraft;

public class class_312 {
    private final class_310 field_1779;
    private double field_1789;
    private double field_1787;

    public class_312(class_310 minecraft) {
        this.field_1779 = minecraft;
    }

    private void method_1606(double movementTime) {
        double dx = field_1789;
        double dy = field_1787;
        field_1789 = 0.0;
        field_1787 = 0.0;
        if (field_1779.field_1724 != null) field_1779.field_1724.method_5872(dx, dy);
    }

    private void method_1598(long window, double xOffset, double yOffset) {
        class_746 player = field_1779.field_1724;
        if (player == null || !player.method_7325()) return;
        float speed = class_3532.method_15363(player.method_31549().method_7252() + (float) yOffset * 0.005F, 0.0F, 0.2F);
        player.method_31549().method_7248(speed);
    }

    /** Host: the mouse moved by dx, dy; the player turns at once (the console shows where it looks, or that it did not turn). */
    public void move(double dx, double dy) {
        class_746 player = field_1779.field_1724;
        if (player == null) return;
        float yRot = player.method_36454();
        float xRot = player.method_36455();
        field_1789 += dx;
        field_1787 += dy;
        method_1606(0.0);
        if (player.method_36454() == yRot && player.method_36455() == xRot) class_310.show("mouse", "moved, the view does not turn");
        else class_310.show("mouse", String.format("turned to yaw %.1f pitch %.1f", player.method_36454(), player.method_36455()));
    }

    /** Host: the wheel turned (the console shows the flying speed it leaves). */
    public void scroll(double yOffset) {
        class_746 player = field_1779.field_1724;
        if (player == null) return;
        float before = player.method_31549().method_7252();
        method_1598(0L, 0.0, yOffset);
        float after = player.method_31549().method_7252();
        class_310.show("mouse", after == before ? String.format("wheel turned, flying speed stays %.3f", after)
                : String.format("wheel turned, flying speed %.3f", after));
    }
}
