/*
 * Checks DungeonProtection at the head of the block item's placement method, using the context's
 * level and player. When that holds, it sets a fixed result, so none of the placement body runs.
 */
package net.jalvoto.valor_dungeons.mixin;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.jalvoto.valor_dungeons.dungeon.DungeonProtection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** No blocks placed where the dungeon is protected. */
@Mixin(class_1747.class)
public abstract class BlockItemMixin {

    @Inject(method = "method_7712(Lnet/minecraft/class_1750;)Lnet/minecraft/class_1269;", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$refusePlacement(class_1750 context, CallbackInfoReturnable<class_1269> info) {
        if (DungeonProtection.isProtected(context.method_8045(), context.method_8036())) {
            // Setting a return value on a cancellable HEAD injection ends the method here, so
            // nothing is placed.
            info.setReturnValue(class_1269.field_5814);
        }
    }
}
