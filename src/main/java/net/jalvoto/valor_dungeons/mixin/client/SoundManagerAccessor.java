/*
 * Hands out the sound manager's engine, the object the sound-engine accessor mixes into.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_1140;
import net.minecraft.class_1144;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Finding the sound engine from outside it.
 */
@Mixin(class_1144.class)
public interface SoundManagerAccessor {
    /**
     * The result can be cast to SoundEngineAccessor to reach its channels and loaded flag.
     */
    @Accessor("field_5590")
    class_1140 valor_dungeons$engine();
}
