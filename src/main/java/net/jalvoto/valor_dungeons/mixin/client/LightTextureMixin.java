/*
 * Client mixin that passes the value returned by class_7172.method_41753() inside
 * class_765.method_3313 through SpectreVision.brightness before the method uses it.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import net.minecraft.class_765;
import net.jalvoto.valor_dungeons.client.SpectreVision;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Lifting the gamma the light texture lights the level with, through SpectreVision. */
@Mixin(class_765.class)
public abstract class LightTextureMixin {

    @ModifyExpressionValue(method = "method_3313",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_7172;method_41753()Ljava/lang/Object;"))
    private Object valor_dungeons$brightnessLift(Object gamma) {
        // The double cast makes the float result box as a Double, the same boxed type read in; a
        // value that is not a Double throws ClassCastException.
        return (double) SpectreVision.brightness(((Double) gamma).floatValue());
    }
}
