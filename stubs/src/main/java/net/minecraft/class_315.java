// Stand-in for Minecraft 1.21.1 net.minecraft.client.Options (intermediary class_315): sound volumes per
// category and the distortion effects scale.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_315 {
    private final Map<class_3419, Float> volumes = new EnumMap<>(class_3419.class);
    private final class_7172<Double> screenEffectScale = new class_7172<>(1.0);
    private final class_7172<Double> gamma = new class_7172<>(0.5);

    public float method_1630(class_3419 source) {
        return volumes.getOrDefault(source, 1.0F);
    }

    public class_7172<Double> method_42473() {
        return gamma;
    }

    public class_7172<Double> method_42453() {
        return screenEffectScale;
    }

    /** Host: sets a category's volume (the sound options screen). */
    public void setVolume(class_3419 source, float volume) {
        volumes.put(source, volume);
    }
}
