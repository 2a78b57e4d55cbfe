// Stand-in for Minecraft 1.21.1 net.minecraft.client.Camera (intermediary class_4184): where the eye is; the
// console shows when a frame's eye leaves the camera entity's eye and when it comes back.
package net.minecraft;

public class class_4184 {
    private class_243 field_18712 = class_243.field_1353;
    private boolean away;

    public void method_19321(class_1922 level, class_1297 entity, boolean detached, boolean thirdPersonReverse,
            float partialTick) {
        method_19322(entity.method_33571());
    }

    public class_243 method_19326() {
        return field_18712;
    }

    protected void method_19322(class_243 position) {
        this.field_18712 = position;
    }

    /** Host: after setup, shows the frame's eye when it leaves the entity's eye, and its return. */
    public void showView(class_1297 entity) {
        class_243 eye = entity.method_33571();
        class_243 off = field_18712.method_1020(eye);
        boolean now = off.method_1027() > 1.0E-8;
        if (now && !away) {
            class_310.show("view", String.format("off the player's eye by %.4f %.4f %.4f, at %.2f %.2f %.2f", off.field_1352,
                    off.field_1351, off.field_1350, field_18712.field_1352, field_18712.field_1351, field_18712.field_1350));
        } else if (!now && away) {
            class_310.show("view", "back on the player's eye");
        }
        away = now;
    }
}
