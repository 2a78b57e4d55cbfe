// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.entity.EntityRenderDispatcher (intermediary
// class_898): draws nothing, but the console shows how each entity near the camera is drawn when that changes.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Quaternionf;

public class class_898 {
    private final Quaternionf field_4688 = new Quaternionf();
    private final Map<class_1297, String> shown = new HashMap<>();
    private boolean model;

    public Quaternionf method_24197() {
        return field_4688;
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yRot, float partialTick,
            class_4587 pose, class_4597 buffers, int light) {
        // The entity's own renderer would draw its model here.
        model = true;
    }

    /** Host: the level's entities within 64 blocks of the camera entity, drawn for this frame. */
    public void drawAround(class_1937 level, class_1297 camera, float partialTick) {
        class_243 eye = camera.method_19538();
        shown.keySet().retainAll(level.entities());
        for (class_1297 entity : level.entities()) {
            if (entity == camera || entity.method_5707(eye) > 64 * 64) continue;
            List<String> types = new ArrayList<>();
            int[] vertices = {0};
            class_4588 counting = new class_4588() {
                @Override
                public class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
                    vertices[0]++;
                    return this;
                }
            };
            model = false;
            class_1058.lastRead = null;
            class_243 at = entity.method_19538().method_1020(eye);
            method_3954(entity, at.field_1352, at.field_1351, at.field_1350, entity.method_36454(), partialTick, new class_4587(),
                    type -> {
                        if (!types.contains(type.toString())) types.add(type.toString());
                        return counting;
                    }, 0xF000F0);
            String how = model ? "its own model" : vertices[0] == 0 ? "nothing"
                    : vertices[0] / 4 + " quad(s) of " + class_1058.lastRead + " on " + String.join(", ", types);
            if (!how.equals(shown.put(entity, how))) {
                class_310.show("render", standin.game.Combat.name(entity) + " as " + how);
            }
        }
    }
}
