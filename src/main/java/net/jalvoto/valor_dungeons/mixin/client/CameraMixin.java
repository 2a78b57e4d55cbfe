/*
 * Runs after the camera has placed itself each frame, and acts only for the client's own player in
 * first person. SoulPassage's held position wins outright and replaces the eye. Otherwise
 * SoulDrift's bob is added to the eye height. Both are given the frame's partial tick, and the
 * camera is only moved when one of them asks for it.
 */
package net.jalvoto.valor_dungeons.mixin.client;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.jalvoto.valor_dungeons.client.SoulDrift;
import net.jalvoto.valor_dungeons.client.SoulPassage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Where the eye goes in first person: wherever SoulPassage holds it, otherwise
 * bobbed up and down while the soul drifts.
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {

    @Shadow public abstract class_243 method_19326();

    @Shadow protected abstract void method_19322(class_243 pos);

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void valor_dungeons$whereTheSoulIs(class_1922 level, class_1297 entity, boolean detachedCamera,
                                               boolean inverseView, float partialTick, CallbackInfo ci) {
        // Third-person views and any camera entity that is not a LocalPlayer are left where the
        // camera put them.
        if (detachedCamera || !(entity instanceof class_746 player)) return;
        // A LocalPlayer instance other than the one the client controls is ignored too.
        if (player != class_310.method_1551().field_1724) return;
        class_243 eye = method_19326();

        // A non-null result replaces the eye outright and returns early, so the hold and the bob
        // never stack.
        class_243 held = SoulPassage.view(eye, partialTick);
        if (held != null) {
            method_19322(held);
            return;
        }

        double bob = SoulDrift.bob(player, partialTick);
        // A zero bob leaves the camera untouched instead of setting it to the same point again.
        if (bob != 0) method_19322(eye.method_1031(0, bob, 0));
    }
}
