package net.jalvoto.valor_dungeons.mixin.client;

import javax.sound.sampled.AudioFormat;

import net.jalvoto.valor_dungeons.client.compat.DungeonMusicFilter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reactive Music streams through its own copy of the Java Sound device; every
 * block of samples it writes is passed through a DungeonMusicFilter first.
 */
@Pseudo
@Mixin(targets = "rm_javazoom/jl/player/JavaSoundAudioDevice", remap = false)
public abstract class ReactiveMusicDeviceMixin {

    /**
     * One filter per device instance, so each stream keeps its own filter state.
     */
    @Unique
    private final DungeonMusicFilter valor_dungeons$filter = new DungeonMusicFilter();

    @Shadow
    protected abstract AudioFormat getAudioFormat();

    @Inject(method = "writeImpl", at = @At("HEAD"), require = 0)
    private void valor_dungeons$dungeonMusic(short[] samples, int offset, int length, CallbackInfo ci) {
        AudioFormat format = getAudioFormat();
        // With no format the samples are written unaltered.
        if (format != null) valor_dungeons$filter.apply(samples, offset, length, format);
    }
}
