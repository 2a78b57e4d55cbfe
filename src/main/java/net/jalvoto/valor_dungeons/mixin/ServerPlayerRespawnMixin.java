package net.jalvoto.valor_dungeons.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.class_3222;
import net.jalvoto.valor_dungeons.dungeon.Spectres;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The respawn half of keeping what was carried: where
 * {@link Spectres#keepsWhatTheyCarry} held for the player who died, the
 * game rule check while copying the old player reads as true.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerRespawnMixin {

    /**
     * Uses the level of the player who died, not the new player's, so the choice matches the place
     * of death. Every rule read in this method is affected.
     */
    @ModifyExpressionValue(method = "method_14203", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1928;"
            + "method_8355(Lnet/minecraft/class_1928$class_4313;)Z"))
    private boolean valor_dungeons$bringItBack(boolean keep, @Local(argsOnly = true) class_3222 died) {
        return keep || Spectres.keepsWhatTheyCarry(died.method_37908());
    }
}
