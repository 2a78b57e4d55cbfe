/*
 * Wraps each boolean game rule lookup in two player death methods, method_6110 and method_16078.
 * Each lookup is ORed with Spectres.keepsWhatTheyCarry for the player's current level. Either the
 * rule itself or that level makes the check read true.
 */
package net.jalvoto.valor_dungeons.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1657;
import net.jalvoto.valor_dungeons.dungeon.Spectres;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Where {@link Spectres#keepsWhatTheyCarry} holds, the game rule checks on
 * death read as true, so nothing is dropped.
 */
@Mixin(class_1657.class)
public abstract class PlayerDeathMixin {

    /**
     * No ordinal is given, so every matching game rule lookup in this method is wrapped, whichever
     * rule it asks about.
     */
    @ModifyExpressionValue(method = "method_6110",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1928;"
                    + "method_8355(Lnet/minecraft/class_1928$class_4313;)Z"))
    private boolean valor_dungeons$keepWhatYouLearned(boolean keep) {
        // The rule's own value is checked first; the level is asked only when the rule reads
        // false.
        return keep || Spectres.keepsWhatTheyCarry(((class_1657) (Object) this).method_37908());
    }

    @ModifyExpressionValue(method = "method_16078",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1928;"
                    + "method_8355(Lnet/minecraft/class_1928$class_4313;)Z"))
    private boolean valor_dungeons$keepWhatYouCarry(boolean keep) {
        return keep || Spectres.keepsWhatTheyCarry(((class_1657) (Object) this).method_37908());
    }
}
