/*
 * Replaces a player's travel step while SoulDrift says that player is adrift. The step's input
 * vector goes to SoulDrift.travel and the usual movement is cancelled.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_746;
import net.jalvoto.valor_dungeons.client.SoulDrift;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Letting SoulDrift move the local player while adrift, in place of normal travel.
 */
@Mixin(class_1657.class)
public abstract class PlayerTravelMixin {

    @Inject(method = "method_6091", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$adrift(class_243 keys, CallbackInfo ci) {
        // Only a LocalPlayer is steered here. Any other player passes through to normal travel.
        if (!((Object) this instanceof class_746 player)) return;
        if (!SoulDrift.adrift(player)) return;
        // Only the x and z components of the input are passed, narrowed to float. The y component
        // is dropped.
        SoulDrift.travel(player, (float) keys.field_1352, (float) keys.field_1350);
        ci.cancel();
    }
}
