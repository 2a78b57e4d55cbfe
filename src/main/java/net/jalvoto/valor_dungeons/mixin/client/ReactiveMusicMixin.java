package net.jalvoto.valor_dungeons.mixin.client;

import net.jalvoto.valor_dungeons.client.compat.ReactiveMusicCompat;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Steering Reactive Music's tick and fade-out by what ReactiveMusicCompat reports.
 */
@Pseudo
@Mixin(targets = "circuitlord/reactivemusic/ReactiveMusic", remap = false)
public abstract class ReactiveMusicMixin {

    /**
     * Shadowed statics; remap is off, so the names must match Reactive Music's fields exactly.
     */
    @Shadow static int fadeOutTicks;
    @Shadow @Final public static int FADE_DURATION;
    @Shadow static boolean queuedToPlayMusic;
    @Shadow static int slowTickUpdateCounter;

    /**
     * Runs before the tick body, so the overrides take effect in that same tick.
     */
    @Inject(method = "newTick", at = @At("HEAD"), require = 0)
    private static void valor_dungeons$keepTheFightGoing(CallbackInfo ci) {
        // When asked to hurry, the slow-update counter is set to 20.
        if (ReactiveMusicCompat.hurry()) slowTickUpdateCounter = 20;
        // While fighting, music stays queued to play.
        if (ReactiveMusicCompat.fighting()) queuedToPlayMusic = true;
    }

    /**
     * require = 0 here as well, so if the method is missing the hook is just skipped.
     */
    @Inject(method = "tickFadeOut", at = @At("HEAD"), require = 0)
    private static void valor_dungeons$cutIntoTheFight(CallbackInfo ci) {
        // While fighting, the fade-out jumps to its full duration.
        if (ReactiveMusicCompat.fighting()) fadeOutTicks = FADE_DURATION;
    }
}
