// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.texture.TextureAtlasSprite (intermediary class_1058):
// a named sprite covering the whole atlas.
package net.minecraft;

public class class_1058 {
    /** Host: the sprite whose coordinates were read last (what a draw used). */
    public static class_1058 lastRead;

    private final String name;

    /** Host: a sprite of this name. */
    public class_1058(String name) {
        this.name = name;
    }

    public float method_4594() {
        lastRead = this;
        return 0.0F;
    }

    public float method_4577() {
        lastRead = this;
        return 1.0F;
    }

    public float method_4593() {
        lastRead = this;
        return 0.0F;
    }

    public float method_4575() {
        lastRead = this;
        return 1.0F;
    }

    @Override
    public String toString() {
        return name;
    }
}
