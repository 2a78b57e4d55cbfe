/*
 * Exposes the client's advancement progress map, keyed by advancement, to code outside the class.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import java.util.Map;

import net.minecraft.class_167;
import net.minecraft.class_632;
import net.minecraft.class_8779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * The client-side advancement tree's progress map.
 */
@Mixin(class_632.class)
public interface ClientAdvancementsAccessor {
    /**
     * Returns the field's own map, so changes made through it reach the client's state.
     */
    @Accessor("field_3681")
    Map<class_8779, class_167> valor_dungeons$progress();
}
