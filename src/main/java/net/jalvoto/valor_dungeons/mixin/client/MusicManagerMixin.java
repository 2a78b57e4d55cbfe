/*
 * Cancels the music manager's update whenever the client level is a dungeon dimension, first
 * stopping the current track if one is set. With no level loaded, or outside a dungeon, the update
 * runs as usual.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_1113;
import net.minecraft.class_1142;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeping the world-music manager silent inside a dungeon dimension, stopping
 * any track that is still playing.
 */
@Mixin(class_1142.class)
public abstract class MusicManagerMixin {

    /**
     * The track the manager currently holds, null when none.
     */
    @Shadow
    private class_1113 field_5574;

    @Shadow
    public abstract void method_4859();

    @Inject(method = "method_18669", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$hushInsideADungeon(CallbackInfo ci) {
        class_638 level = class_310.method_1551().field_1687;
        if (level == null || !DungeonType.isDungeonDimension(level.method_27983())) return;
        // The stop is only called when a track is held.
        if (field_5574 != null) method_4859();
        // Cancelled on every update inside the dungeon, so the manager also never gets to start a
        // new track there.
        ci.cancel();
    }
}
