/*
 * Intercepts the living entity's check on whether an effect from a source may be applied. It
 * answers false before the usual checks when the effect's category equals the compared constant
 * and Fellowship.spared holds for this entity and that source.
 */
package net.jalvoto.valor_dungeons.mixin;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_4081;
import net.jalvoto.valor_dungeons.dungeon.Fellowship;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Harmful effects are refused when the fellowship spares the target from
 * their source.
 */
@Mixin(class_1309.class)
public abstract class LivingEntityEffectMixin {

    @Inject(method = "method_37222(Lnet/minecraft/class_1293;Lnet/minecraft/class_1297;)Z", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$noFriendlyPoison(class_1293 effect, class_1297 source, CallbackInfoReturnable<Boolean> cir) {
        // The category is tested first, so Fellowship.spared is consulted only for effects of that
        // one category. All others fall through to the normal check.
        if (effect.method_5579().comp_349().method_18792() == class_4081.field_18272
                && Fellowship.spared((class_1309) (Object) this, source)) {
            cir.setReturnValue(false);
        }
    }
}
