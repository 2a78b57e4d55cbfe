// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.GameRenderer (intermediary class_757): holds
// the post chain and the camera; a frame sets the camera up, builds the view pose and fires the world's
// end-of-render event; nothing is drawn. The console shows the view leaving the eye or rolling, the entities
// drawn, and the post chain's uniforms where they settle.
package net.minecraft;

import java.io.IOException;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.jetbrains.annotations.Nullable;

public class class_757 implements AutoCloseable {
    private final class_310 field_4015;
    @Nullable
    private class_279 field_4024;
    private boolean field_4013;
    private final class_4184 field_18765 = new class_4184();

    private final class_765 lightTexture;
    private boolean rolled;

    public class_757(class_310 minecraft) {
        this.field_4015 = minecraft;
        this.lightTexture = new class_765(this, minecraft);
    }

    @Nullable
    public class_279 method_3183() {
        return field_4024;
    }

    public class_4184 method_19418() {
        return field_18765;
    }

    /** checkEntityPostEffect: no mob calls for an effect here, so the current chain goes. */
    public void method_3167(@Nullable class_1297 entity) {
        if (field_4024 != null) {
            field_4024.close();
            class_310.show("post chain", "closed " + field_4024.method_1260());
        }
        field_4024 = null;
        field_4013 = false;
    }

    private void method_3168(class_2960 id) {
        if (field_4024 != null) field_4024.close();
        try {
            field_4024 = new class_279(id);
            field_4013 = true;
            class_310.show("post chain", "loaded " + id);
        } catch (IOException | RuntimeException e) {
            // The failed chain's predecessor stays referenced, closed, as in the game.
            field_4013 = false;
            class_310.show("post chain", "failed " + id + ": " + e.getMessage());
        }
    }

    private void method_3198(class_4587 pose, float partialTick) {
    }

    /** Host: one frame of the level at this partial tick (renderLevel). */
    public void renderLevel(class_9779 delta) {
        float partial = delta.method_60637(true);
        class_1297 camera = field_4015.method_1560();
        if (camera == null || field_4015.field_1687 == null) return;
        lightTexture.method_3313(partial);
        field_18765.method_19321(field_4015.field_1687, camera, false, false, partial);
        field_18765.showView(camera);
        class_4587 pose = new class_4587();
        method_3198(pose, partial);
        showRoll(pose.rollDegrees());
        field_4015.method_1561().drawAround(field_4015.field_1687, camera, partial);
        WorldRenderContext context = () -> delta;
        WorldRenderEvents.END.invoker().onEnd(context);
        if (field_4024 != null) field_4024.showUniforms();
    }

    /** Host: shows when the view starts to roll and when it is level again (to a twentieth of a degree). */
    private void showRoll(float roll) {
        boolean now = Math.abs(roll) >= 0.05F;
        if (now && !rolled) class_310.show("view", String.format("rolls %.2f degrees", roll));
        else if (!now && rolled) class_310.show("view", "level again");
        rolled = now;
    }

    @Override
    public void close() {
        if (field_4024 != null) field_4024.close();
    }
}
