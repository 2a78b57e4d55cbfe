/*
 * Cancels the entity method method_5852 at its head for any entity that Spectres.walled reports,
 * so none of its body runs for them.
 */
package net.jalvoto.valor_dungeons.mixin;

import net.minecraft.class_1297;
import net.jalvoto.valor_dungeons.dungeon.Spectres;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Spectres held inside the walls trigger nothing here. */
@Mixin(class_1297.class)
public abstract class EntityMixin {

    @Inject(method = "method_5852", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$spectresTriggerNothing(CallbackInfo ci) {
        // The double cast lets the mixin pass itself as the target entity type.
        if (Spectres.walled((class_1297) (Object) this)) {
            ci.cancel();
        }
    }
}
