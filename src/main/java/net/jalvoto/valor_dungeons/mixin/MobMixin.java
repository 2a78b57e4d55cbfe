/*
 * Cancels the mob method method_5980 at its head whenever DungeonTruce.between holds for this mob
 * and the given target. Its body then never runs for that pair.
 */
package net.jalvoto.valor_dungeons.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.jalvoto.valor_dungeons.dungeon.DungeonTruce;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Mobs under a dungeon truce do not turn on each other. */
@Mixin(class_1308.class)
public class MobMixin {

    @Inject(method = "method_5980", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$noInfighting(class_1309 target, CallbackInfo ci) {
        // The target may be any living entity, not only a mob; DungeonTruce alone decides.
        if (DungeonTruce.between((class_1308) (Object) this, target)) {
            ci.cancel();
        }
    }
}
