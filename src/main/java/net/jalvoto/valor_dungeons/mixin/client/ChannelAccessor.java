package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_4224;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reading the source id a channel plays on.
 */
@Mixin(class_4224.class)
public interface ChannelAccessor {
    /**
     * This is the same field ChannelMixin shadows, readable from outside the channel.
     */
    @Accessor("field_18893")
    int valor_dungeons$source();
}
