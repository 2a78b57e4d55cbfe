package net.jalvoto.valor_dungeons.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2884;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.jalvoto.valor_dungeons.dungeon.Spectres;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Checked on the server, so a modified client cannot skip it: a walled
 * spectre may only teleport to a target {@link Spectres#mayFollow} allows.
 */
@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerImplMixin {

    @Shadow
    public class_3222 field_14140;

    /**
     * Injected just after the named call rather than at the head. Cancelling there stops the rest
     * of the handler.
     */
    @Inject(method = "method_12073", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_2600;method_11073"
                    + "(Lnet/minecraft/class_2596;Lnet/minecraft/class_2547;"
                    + "Lnet/minecraft/class_3218;)V", shift = At.Shift.AFTER),
            cancellable = true)
    private void valor_dungeons$followOnlyTheLiving(class_2884 packet, CallbackInfo ci) {
        if (!Spectres.walled(this.field_14140)) return; // only walled spectres are restricted

        // The target may be in any level.
        class_1297 target = null;
        for (class_3218 level : this.field_14140.field_13995.method_3738()) {
            // Stops at the first level that resolves the target. If none does, target stays null
            // and mayFollow decides.
            if ((target = packet.method_12541(level)) != null) break;
        }

        if (!Spectres.mayFollow(this.field_14140, target)) {
            // The player is told before the request is dropped.
            field_14140.method_7353(class_2561.method_43471("message.valor_dungeons.spectre_follows_the_living"), true);
            ci.cancel();
        }
    }
}
