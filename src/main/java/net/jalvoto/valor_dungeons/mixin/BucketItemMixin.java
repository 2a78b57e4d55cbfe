/*
 * Hooks the head of the bucket's emptying method and makes it answer false when DungeonProtection
 * reports the level and player as protected. This happens before any fluid is placed.
 */
package net.jalvoto.valor_dungeons.mixin;

import net.minecraft.class_1657;
import net.minecraft.class_1755;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3965;
import net.jalvoto.valor_dungeons.dungeon.DungeonProtection;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** No buckets emptied where the dungeon is protected. */
@Mixin(class_1755.class)
public abstract class BucketItemMixin {

    @Inject(method = "method_7731", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$refusePour(class_1657 player, class_1937 level, class_2338 pos, class_3965 result,
                                           CallbackInfoReturnable<Boolean> info) {
        // The position and hit result are ignored. Protection is judged by level and player alone,
        // so every pour by that player in that level is refused.
        if (DungeonProtection.isProtected(level, player)) {
            info.setReturnValue(false);
        }
    }
}
