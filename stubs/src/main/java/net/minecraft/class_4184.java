// Stand-in for Minecraft 1.21.1 net.minecraft.client.Camera (intermediary class_4184): where the eye is.
package net.minecraft;

public class class_4184 {
    private class_243 field_18712 = class_243.field_1353;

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
}
