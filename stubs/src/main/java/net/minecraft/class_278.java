// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.shaders.AbstractUniform (intermediary class_278): the
// dummy uniform; sets nothing.
package net.minecraft;

public class class_278 {
    public void method_1251(float x) {
    }

    public void method_1249(float x, float y, float z) {
    }
}
