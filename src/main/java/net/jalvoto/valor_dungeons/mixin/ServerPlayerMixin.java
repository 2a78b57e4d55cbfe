/*
 * Applies Spectres rules at the head of four server player methods: visibility to a viewer,
 * opening a menu, switching camera, and choosing the respawn transition. Each hook either sets a
 * result or cancels before the usual logic runs. The menu and camera refusals also pass the player
 * to Spectres.refuse first, so both share one refusal path.
 */
package net.jalvoto.valor_dungeons.mixin;

import java.util.OptionalInt;

import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_5454;
import net.jalvoto.valor_dungeons.dungeon.Spectres;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * What spectres may see and touch.
 */
@Mixin(class_3222.class)
public abstract class ServerPlayerMixin {

    @Inject(method = "method_5680", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$theLivingSeeTheirDead(class_3222 viewer, CallbackInfoReturnable<Boolean> cir) {
        // Uses isSpectre rather than walled, so this covers every spectre. Viewers for whom
        // method_7325 is true get the usual answer.
        if (!viewer.method_7325() && Spectres.isSpectre((class_3222) (Object) this)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Walled spectres open no menus.
     */
    @Inject(method = "method_17355",
            at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$nothingOpensForTheDead(class_3908 provider,
                                                       CallbackInfoReturnable<OptionalInt> cir) {
        class_3222 self = (class_3222) (Object) this;
        // Only walled spectres are stopped; any other player, unwalled spectres included, opens
        // menus as usual.
        if (Spectres.walled(self)) {
            Spectres.refuse(self);
            // Returns an empty OptionalInt in place of a container id.
            cir.setReturnValue(OptionalInt.empty());
        }
    }

    /**
     * Walled spectres cannot take another entity's view.
     */
    @Inject(method = "method_14224", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$noBorrowedEyes(class_1297 camera, CallbackInfo ci) {
        class_3222 self = (class_3222) (Object) this;
        // A null camera, or the player itself, is let through, so a walled spectre can always
        // return to its own view; only switching to another entity is refused.
        if (camera != null && camera != self && Spectres.walled(self)) {
            Spectres.refuse(self);
            ci.cancel();
        }
    }

    /**
     * The fallen rise where {@link Spectres#respawnAt} says, when it names a place.
     */
    @Inject(method = "method_60590",
            at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$theFallenRiseWhereTheyFell(boolean keepInventory,
                                                           class_5454.class_9823 after,
                                                           CallbackInfoReturnable<class_5454> cir) {
        // Spectres.respawnAt decides on each call. A null result names no place, so the usual
        // transition built from keepInventory and after is used.
        class_5454 transition = Spectres.respawnAt((class_3222) (Object) this);
        if (transition != null) {
            cir.setReturnValue(transition);
        }
    }
}
