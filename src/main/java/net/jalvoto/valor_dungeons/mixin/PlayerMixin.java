package net.jalvoto.valor_dungeons.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.class_1657;
import net.minecraft.class_4048;
import net.minecraft.class_4050;
import net.jalvoto.valor_dungeons.dungeon.SoulBody;
import net.jalvoto.valor_dungeons.dungeon.Spectres;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shrinks walled spectres to the soul's size and keeps walls solid for them. The flag caches the
 * last walled state seen.
 */
@Mixin(class_1657.class)
public abstract class PlayerMixin implements SoulBody {

    /**
     * Starts false, so a player who is already walled on the first tick is resized then.
     */
    @Unique
    private boolean valor_dungeons$soul;

    /**
     * Re-checked at the start of every tick.
     */
    @Inject(method = "method_5773", at = @At("HEAD"))
    private void valor_dungeons$soulSizedWhileKept(CallbackInfo ci) {
        valor_dungeons$resize();
    }

    @Override
    public void valor_dungeons$resize() {
        class_1657 self = (class_1657) (Object) this;
        boolean soul = Spectres.walled(self);
        if (soul != valor_dungeons$soul) {
            valor_dungeons$soul = soul;
            // Dimensions are only refreshed when the state changes.
            self.method_18382();
        }
    }

    /**
     * A walled spectre takes the soul's size, whatever the pose.
     */
    @Inject(method = "method_55694", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$soulSize(class_4050 pose, CallbackInfoReturnable<class_4048> cir) {
        // Reads the cached flag rather than asking Spectres, so the size always agrees with the
        // last resize().
        if (valor_dungeons$soul) {
            cir.setReturnValue(Spectres.SOUL);
        }
    }

    /**
     * Only the first spectator check of the tick is changed, so walls keep
     * holding a walled spectre.
     */
    @ModifyExpressionValue(method = "method_5773",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1657;method_7325()Z",
                    ordinal = 0))
    private boolean valor_dungeons$wallsHold(boolean spectator) {
        // A non-spectator passes through unchanged. A walled spectator reads as not spectating at
        // this point only.
        return spectator && !Spectres.walled((class_1657) (Object) this);
    }
}
