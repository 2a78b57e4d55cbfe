/*
 * Answers the inventory screen's click-outside test early. When KeySockets reports that the point
 * lies on a key socket, the test returns false, so the click is treated as inside the screen. Any
 * other point falls through to the screen's own bounds check.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_490;
import net.jalvoto.valor_dungeons.client.KeySockets;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Counting clicks on the key sockets as inside the inventory screen. See
 * {@link KeySockets#covers(net.minecraft.class_490, double, double)}.
 */
@Mixin(class_490.class)
public class InventoryScreenMixin {

    @Inject(method = "method_2381", at = @At("HEAD"), cancellable = true)
    private void valor_dungeons$socketsAreInside(double mouseX, double mouseY, int leftPos, int topPos, int button,
                                                 CallbackInfoReturnable<Boolean> cir) {
        if (KeySockets.covers((class_490) (Object) this, mouseX, mouseY)) {
            // Returning false means not outside. Without it the screen's own bounds alone would
            // decide.
            cir.setReturnValue(false);
        }
    }
}
