package net.jalvoto.valor_dungeons.mixin.client;

import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;

import net.minecraft.class_1656;
import net.minecraft.class_310;
import net.minecraft.class_312;
import net.minecraft.class_746;
import net.jalvoto.valor_dungeons.client.SoulDrift;
import net.jalvoto.valor_dungeons.client.SoulPassage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Keeping the mouse from turning a player SoulPassage holds, and the scroll
 * wheel from changing the flying speed of a player adrift.
 */
@Mixin(class_312.class)
public abstract class MouseHandlerMixin {

    // Mouse movement turns the player here; skipped while SoulPassage holds them.
    @WrapWithCondition(method = "method_1606", at =
            @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_5872(DD)V"))
    private boolean valor_dungeons$heldStill(class_746 player, double yRelDelta, double xRelDelta) {
        // Only the turn call is skipped; the rest of the mouse handling still runs.
        return !SoulPassage.holding();
    }

    // Scrolling sets the player's flying speed here; skipped while adrift.
    @WrapWithCondition(method = "method_1598", at =
            @At(value = "INVOKE", target = "Lnet/minecraft/class_1656;method_7248(F)V"))
    private boolean valor_dungeons$onePace(class_1656 abilities, float flyingSpeed) {
        // Without a local player, the speed change goes ahead as normal.
        class_746 player = class_310.method_1551().field_1724;
        return player == null || !SoulDrift.adrift(player);
    }
}
