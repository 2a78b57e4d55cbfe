// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.shaders.Uniform (intermediary class_284): holds its floats.
package net.minecraft;

import java.nio.FloatBuffer;

public class class_284 extends class_278 implements AutoCloseable {
    private final String name;
    private final FloatBuffer field_1549;

    /** Host: a float uniform of count values. */
    public class_284(String name, float[] values) {
        this.name = name;
        this.field_1549 = FloatBuffer.wrap(values.clone());
    }

    public FloatBuffer method_35664() {
        return field_1549;
    }

    @Override
    public void method_1251(float x) {
        field_1549.put(0, x);
    }

    @Override
    public void method_1249(float x, float y, float z) {
        field_1549.put(0, x).put(1, y).put(2, z);
    }

    /** Host (set(float[])): the values a post pass gives. */
    public void set(float[] values) {
        for (int i = 0; i < values.length && i < field_1549.capacity(); i++) field_1549.put(i, values[i]);
    }

    /** Host (getName). */
    public String name() {
        return name;
    }

    @Override
    public void close() {
    }
}
