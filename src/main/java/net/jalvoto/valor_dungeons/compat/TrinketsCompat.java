package net.jalvoto.valor_dungeons.compat;

import dev.emi.trinkets.api.TrinketEnums;
import dev.emi.trinkets.api.event.TrinketDropCallback;

import net.minecraft.class_1657;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.dungeon.Spectres;

/**
 * Keeps a player's worn trinkets through a death where
 * {@link Spectres#keepsWhatTheyCarry} holds, as long as neither the drop nor
 * the slot already follows a rule other than the default.
 */
public final class TrinketsCompat {

    private TrinketsCompat() {}

    public static void init() {
        ValorDungeons.LOGGER.info("Trinkets found: what is worn is kept through a death in a dungeon");
        TrinketDropCallback.EVENT.register((rule, stack, slot, entity) -> {
            // Only the default rule on a default slot, for a player in a world where
            // keepsWhatTheyCarry holds, becomes KEEP. Any other rule, or any entity that is not a
            // player, returns the incoming rule unchanged.
            if (rule != TrinketEnums.DropRule.DEFAULT
                    || slot.inventory().getSlotType().getDropRule() != TrinketEnums.DropRule.DEFAULT
                    || !(entity instanceof class_1657)
                    || !Spectres.keepsWhatTheyCarry(entity.method_37908()))
                return rule;
            return TrinketEnums.DropRule.KEEP;
        });
    }
}
