// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.texture.TextureAtlas (intermediary class_1059).
package net.minecraft;

public class class_1059 extends class_1044 {
    public static final class_2960 field_5275 = class_2960.method_60655("minecraft", "textures/atlas/blocks.png");
}
