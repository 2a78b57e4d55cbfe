// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.MultiBufferSource (intermediary class_4597).
package net.minecraft;

@FunctionalInterface
public interface class_4597 {
    class_4588 getBuffer(class_1921 renderType);
}
