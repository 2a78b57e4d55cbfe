/*
 * Makes the boolean living entity method method_5810 answer false at its head for any entity that
 * BossFight.held reports. Otherwise the usual answer stands.
 */
package net.jalvoto.valor_dungeons.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.jalvoto.valor_dungeons.dungeon.BossFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Entities held by a boss fight answer false here. */
@Mixin(class_1309.class)
public class LivingEntityMixin {

    @Inject(method = "method_5810", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$heldStillIsHeldInPlace(CallbackInfoReturnable<Boolean> cir) {
        // Nothing is cached here. Each call asks BossFight again, so a released entity gets the
        // usual answer on its next call.
        if (BossFight.held((class_1297) (Object) this)) {
            cir.setReturnValue(false);
        }
    }
}
