package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_3419;
import net.jalvoto.valor_dungeons.client.DungeonMusicFade;
import net.jalvoto.valor_dungeons.client.SoulPassage;
import net.jalvoto.valor_dungeons.client.SpectralAudio;
import net.jalvoto.valor_dungeons.client.compat.ReactiveMusicCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Leaving the sounds Reactive Music replaces unplayed, and turning down the
 * volume of faded sounds.
 */
@Mixin(class_1140.class)
public class SoundEngineMixin {

    /**
     * Cancelling at HEAD means a replaced sound never starts at all.
     */
    @Inject(method = "method_4854(Lnet/minecraft/class_1113;)V", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$leaveToReactiveMusic(class_1113 sound, CallbackInfo ci) {
        if (ReactiveMusicCompat.replaces(sound)) ci.cancel();
    }

    /**
     * Scales a sound's volume by its DungeonMusicFade gain; music is further
     * scaled by SoulPassage's and SpectralAudio's music gains. Gains of 1 or more
     * leave the volume as it is.
     */
    @Inject(method = "method_4853(Lnet/minecraft/class_1113;)F", at = @At("RETURN"), cancellable = true)
    private void valor_dungeons$fadeDungeonMusic(class_1113 sound, CallbackInfoReturnable<Float> cir) {
        // Example: a fade of 0.5 with music gains of 0.8 and 1 gives 0.4, so a volume of 0.6
        // returns as 0.24.
        float gain = DungeonMusicFade.gain(sound);
        // Only music picks up the extra gains; other sounds use the fade alone.
        if (sound.method_4774() == class_3419.field_15253) {
            gain *= SoulPassage.musicGain() * SpectralAudio.music();
        }
        if (gain < 1) cir.setReturnValue(cir.getReturnValue() * gain);
    }
}
