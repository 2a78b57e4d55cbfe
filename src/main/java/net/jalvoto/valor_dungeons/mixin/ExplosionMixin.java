package net.jalvoto.valor_dungeons.mixin;

import java.util.List;

import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Explosions in a dungeon dimension still happen, but the blocks they would
 * destroy are cleared from the list.
 */
@Mixin(class_1927.class)
public abstract class ExplosionMixin {

    /**
     * Shadowed to read the level the explosion belongs to.
     */
    @Shadow
    @Final
    private class_1937 field_9187;

    @Shadow
    public abstract List<class_2338> method_8346();

    /**
     * Runs at RETURN, after the block list has been filled, so it is emptied only once it is
     * complete.
     */
    @Inject(method = "method_8348", at = @At("RETURN"))
    private void valor_dungeons$sparePavement(CallbackInfo info) {
        // Applied on every path that returns.
        if (DungeonType.isDungeonDimension(this.field_9187.method_27983())) {
            // Cleared in place, which relies on the explosion later reading this same list.
            this.method_8346().clear();
        }
    }
}
