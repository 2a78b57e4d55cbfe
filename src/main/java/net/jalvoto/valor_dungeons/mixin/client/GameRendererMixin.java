/*
 * After the renderer has finished its own view transforms on the pose stack, an extra roll from
 * SoulDrift is multiplied in for this frame.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_7833;
import net.jalvoto.valor_dungeons.client.SoulDrift;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rolling the view by SoulDrift's bank angle.
 */
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    /**
     * Runs at TAIL so the roll comes after everything the method itself applied to the pose.
     */
    @Inject(method = "method_3198", at = @At("TAIL"))
    private void valor_dungeons$bank(class_4587 pose, float partialTick, CallbackInfo ci) {
        float roll = SoulDrift.roll(partialTick);
        // A zero roll adds no rotation at all. The angle is taken in degrees.
        if (roll != 0) pose.method_22907(class_7833.field_40718.rotationDegrees(roll));
    }
}
