// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.LightTexture (intermediary class_765): each
// frame it reads the gamma option it lights the level with (the lightmap itself is not drawn); the gamma is shown where it settles.
package net.minecraft;

public class class_765 implements AutoCloseable {
    private final class_310 field_4137;
    private float shown = Float.NaN;
    private float before = Float.NaN;

    public class_765(class_757 renderer, class_310 minecraft) {
        this.field_4137 = minecraft;
    }

    public void method_3313(float partialTick) {
        float gamma = this.field_4137.field_1690.method_42473().method_41753().floatValue();
        // Shown once it holds for a frame, so a ramp shows where it settles.
        if (gamma == before && gamma != shown) {
            class_310.show("brightness", String.format("gamma %.2f", gamma));
            shown = gamma;
        }
        before = gamma;
    }

    @Override
    public void close() {
    }
}
