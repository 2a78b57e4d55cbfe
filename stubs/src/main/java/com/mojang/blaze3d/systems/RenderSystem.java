// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.systems.RenderSystem: inert.
package com.mojang.blaze3d.systems;

/**
 * Empty here; Minecraft's methods set OpenGL state.
 */
public final class RenderSystem {
    private RenderSystem() {}

    public static void depthMask(boolean flag) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }
}
