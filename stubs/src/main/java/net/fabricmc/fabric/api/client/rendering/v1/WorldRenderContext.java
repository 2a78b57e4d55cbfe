// Stand-in for Fabric API net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_9779;

@FunctionalInterface
public interface WorldRenderContext {
    class_9779 tickCounter();
}
