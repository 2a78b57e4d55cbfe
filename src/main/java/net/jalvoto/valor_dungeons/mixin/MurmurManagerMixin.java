/*
 * Short-circuits the static MurmurManager.couldBeOverheard check to false for any mob that
 * BossFight.held reports. Other mobs get the manager's usual answer.
 */
package net.jalvoto.valor_dungeons.mixin;

import net.minecraft.class_1308;
import net.jalvoto.rpgdialogue.murmur.MurmurManager;
import net.jalvoto.valor_dungeons.dungeon.BossFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Mobs held by a boss fight murmur nothing. */
@Mixin(MurmurManager.class)
public class MurmurManagerMixin {

    @Inject(method = "couldBeOverheard", at = @At("HEAD"), cancellable = true)
    private static void valor_dungeons$theHeldSayNothing(class_1308 mob, CallbackInfoReturnable<Boolean> cir) {
        // Uses the same held test as the living entity mixin, so a mob stays silent for exactly as
        // long as the boss fight holds it.
        if (BossFight.held(mob)) {
            cir.setReturnValue(false);
        }
    }
}
