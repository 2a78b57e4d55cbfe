// Stand-in for Minecraft 1.21.1 net.minecraft.client.sounds.SoundManager (intermediary class_1144).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1144 {
    private final class_1140 field_5590;

    public class_1144(class_315 options) {
        this.field_5590 = new class_1140(options);
    }

    public void method_4873(class_1113 sound) {
        field_5590.method_4854(sound);
    }

    public void method_4870(class_1113 sound) {
        field_5590.stop(sound);
    }

    public void method_4875(@Nullable class_2960 id, @Nullable class_3419 source) {
        field_5590.stop(id, source);
    }

    public void method_4865(class_3419 source, float volume) {
        field_5590.updateCategoryVolume(source);
    }

    public boolean method_4877(class_1113 sound) {
        return field_5590.isActive(sound);
    }

    /** Host (destroy): the engine closes its device. */
    public void destroy() {
        field_5590.destroy();
    }

    /** Host: one client tick of the engine. */
    public void tick() {
        field_5590.tick();
    }
}
