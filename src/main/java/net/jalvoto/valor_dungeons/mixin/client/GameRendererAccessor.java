package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_2960;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Loading a post-processing effect on the GameRenderer by hand.
 */
@Mixin(class_757.class)
public interface GameRendererAccessor {
    /**
     * Calls the renderer's own loader, which is not otherwise reachable; the id names the effect
     * to load.
     */
    @Invoker("method_3168")
    void valor_dungeons$loadEffect(class_2960 id);
}
