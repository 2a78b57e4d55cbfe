/*
 * Gives outside code the sound engine's channel holder and its loaded flag.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_1140;
import net.minecraft.class_4235;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reading the sound engine's state from outside it.
 */
@Mixin(class_1140.class)
public interface SoundEngineAccessor {
    @Accessor("field_18949")
    class_4235 valor_dungeons$channels();

    /**
     * Whether the engine counts itself loaded, which callers can test before touching the
     * channels.
     */
    @Accessor("field_5563")
    boolean valor_dungeons$loaded();
}
