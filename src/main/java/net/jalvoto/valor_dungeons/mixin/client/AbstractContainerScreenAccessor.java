package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reading a container screen's top-left corner, which the screen keeps protected.
 */
@Mixin(class_465.class)
public interface AbstractContainerScreenAccessor {
    /**
     * The field names here are unmapped strings, so a wrong name makes Mixin fail to apply.
     */
    @Accessor("field_2776")
    int valor_dungeons$leftPos();

    @Accessor("field_2800")
    int valor_dungeons$topPos();
}
