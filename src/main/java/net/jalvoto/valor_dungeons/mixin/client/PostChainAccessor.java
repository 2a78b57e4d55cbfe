/*
 * Exposes the ordered list of passes a post-effect chain runs, for reading outside the class.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import java.util.List;

import net.minecraft.class_279;
import net.minecraft.class_283;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reading the passes a post-effect chain runs.
 */
@Mixin(class_279.class)
public interface PostChainAccessor {
    /**
     * The chain's own list, so editing it changes the passes the chain runs.
     */
    @Accessor("field_1497")
    List<class_283> valor_dungeons$passes();
}
