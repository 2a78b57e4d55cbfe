// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.texture.AbstractTexture (intermediary class_1044).
package net.minecraft;

public abstract class class_1044 implements AutoCloseable {
    public void method_4527(boolean blur, boolean mipmap) {
    }

    @Override
    public void close() {
    }
}
