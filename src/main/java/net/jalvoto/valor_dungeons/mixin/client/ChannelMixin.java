/*
 * Hooks the start of a channel's playback and reports that channel's source id to SpectralAudio.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_4224;
import net.jalvoto.valor_dungeons.client.SpectralAudio;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Telling SpectralAudio about each channel's source as the channel starts.
 */
@Mixin(class_4224.class)
public abstract class ChannelMixin {

    @Shadow @Final private int field_18893;

    @Inject(method = "method_19650", at = @At("HEAD"))
    private void valor_dungeons$heardByTheKept(CallbackInfo ci) {
        // Injected at HEAD, so SpectralAudio has the id before the channel's own start logic runs.
        SpectralAudio.started(field_18893);
    }
}
