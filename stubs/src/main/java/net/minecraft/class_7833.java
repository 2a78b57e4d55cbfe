// Stand-in for Minecraft 1.21.1 com.mojang.math.Axis (intermediary class_7833).
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
    class_7833 field_40718 = angle -> new Quaternionf().rotationZ(angle); // ZP

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation(degrees * ((float) Math.PI / 180F));
    }
}
