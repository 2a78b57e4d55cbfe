// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.entity.EntityRenderDispatcher (intermediary
// class_898): renders nothing.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {
    private final Quaternionf field_4688 = new Quaternionf();

    public Quaternionf method_24197() {
        return field_4688;
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yRot, float partialTick,
            class_4587 pose, class_4597 buffers, int light) {
    }
}
