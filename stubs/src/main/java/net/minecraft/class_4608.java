// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.texture.OverlayTexture (intermediary class_4608).
package net.minecraft;

public class class_4608 implements AutoCloseable {
    public static final int field_21444 = 10 << 16; // NO_OVERLAY

    @Override
    public void close() {
    }
}
