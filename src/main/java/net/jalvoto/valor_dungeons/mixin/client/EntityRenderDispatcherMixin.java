/*
 * Intercepts the dispatcher's per-entity draw before it begins. When SpectreRenderer chooses to
 * show a player, the spectre is drawn at the same render offset with the same pose, buffers and
 * camera orientation, and the normal draw is cancelled. Every other entity, and any player it does
 * not show, renders as usual.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;
import net.jalvoto.valor_dungeons.client.SpectreRenderer;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Drawing a spectre in a player's place whenever SpectreRenderer shows that player.
 */
@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {

    /**
     * The dispatcher's camera orientation, handed on to SpectreRenderer for the spectre.
     */
    @Shadow
    public abstract Quaternionf method_24197();

    @Inject(method = "method_3954", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$drawTheSoul(class_1297 entity, double x, double y, double z, float yaw,
                                            float partialTick, class_4587 pose, class_4597 buffers, int light,
                                            CallbackInfo ci) {
        if (!(entity instanceof class_1657 player)) return;
        if (!SpectreRenderer.shows(player)) return;
        SpectreRenderer.render(player, x, y, z, partialTick, pose, buffers, method_24197());
        // Cancelling skips the rest of the method, so the player's usual rendering is replaced,
        // not overlaid.
        ci.cancel();
    }
}
