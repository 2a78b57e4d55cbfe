package net.jalvoto.valor_dungeons.mixin.compat;

import com.sonicether.soundphysics.SoundPhysics;

import net.jalvoto.valor_dungeons.client.compat.SoundPhysicsCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks SoundPhysics' {@code setEnvironment} call and hands its arguments to {@link SoundPhysicsCompat},
 * which decides whether the call is cancelled.
 *
 * <p>The arguments cross as one {@code float[10]}: the four send gains, the four send cutoffs,
 * then the direct cutoff and the direct gain.</p>
 */
@Mixin(value = SoundPhysics.class, remap = false)
public abstract class SoundPhysicsMixin {

    /**
     * HEAD plus cancellable lets the handler skip all of setEnvironment. The descriptor must match
     * SoundPhysics' signature, one int then ten floats, in the order packed below.
     */
    @Inject(
            method = "setEnvironment(IFFFFFFFFFF)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void valor_dungeons$heardByTheKept(
            int source, float sendGain0, float sendGain1, float sendGain2, float sendGain3,
            float sendCutoff0, float sendCutoff1, float sendCutoff2, float sendCutoff3,
            float directCutoff, float directGain, CallbackInfo ci) {
        // The index order must stay as SoundPhysicsCompat reads it: 0-3 send gains, 4-7 send
        // cutoffs, 8 direct cutoff, 9 direct gain. The array is a fresh copy, so writes to it
        // never reach SoundPhysics' arguments.
        if (SoundPhysicsCompat.intercept(source, new float[]{
                sendGain0, sendGain1, sendGain2, sendGain3,
                sendCutoff0, sendCutoff1, sendCutoff2, sendCutoff3,
                directCutoff, directGain
        })) {
            // A cancelled call applies no environment at all for this source.
            ci.cancel();
        }
    }
}
