// Stand-in for the Trinkets mod's entrypoint dev.emi.trinkets.TrinketsMain: every player wears one slot,
// chest/necklace (drop rule DEFAULT). On a death the worn stacks go through TrinketDropCallback and the rule it
// answers: KEEP stays worn, DESTROY is gone, DROP (and DEFAULT without keepInventory) is dropped.
// Stand-in device: `/trinkets equip` moves the first stack of the player's inventory into the slot.
package dev.emi.trinkets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import dev.emi.trinkets.api.SlotReference;
import dev.emi.trinkets.api.SlotType;
import dev.emi.trinkets.api.TrinketEnums;
import dev.emi.trinkets.api.TrinketInventory;
import dev.emi.trinkets.api.event.TrinketDropCallback;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class TrinketsMain implements ModInitializer {
    private static final SlotType NECKLACE = new SlotType("chest", "necklace", TrinketEnums.DropRule.DEFAULT);
    /**
     * Worn stacks are kept only in this map, keyed by UUID, and are never saved or synced, unlike
     * Trinkets, which keeps them in a component on the entity.
     */
    private static final Map<UUID, TrinketInventory> WORN = new HashMap<>();

    @Override
    public void onInitialize() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> dropTrinkets(entity));
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                dispatcher.register(class_2170.method_9247("trinkets").then(class_2170.method_9247("equip").executes(c -> {
                    class_3222 player = c.getSource().method_9207();
                    List<class_1799> items = player.method_31548().items;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).method_7960()) continue;
                        class_1799 stack = items.set(i, class_1799.field_8037);
                        inventory(player).method_5447(0, stack);
                        c.getSource().method_9226(() -> class_2561.method_43470("Wearing " + stack + " in chest/necklace"), false);
                        return 1;
                    }
                    return 0;
                }))));
    }

    private static TrinketInventory inventory(class_1657 player) {
        return WORN.computeIfAbsent(player.method_5667(), id -> new TrinketInventory(NECKLACE, 1));
    }

    private static void dropTrinkets(class_1309 entity) {
        if (!(entity instanceof class_1657 player)) return;
        TrinketInventory inventory = inventory(player);
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_7960()) continue;
            TrinketEnums.DropRule rule = TrinketDropCallback.EVENT.invoker().drop(inventory.getSlotType().getDropRule(),
                    stack, new SlotReference(inventory, i), entity);
            if (rule == TrinketEnums.DropRule.DEFAULT) {
                // Only keepInventory is checked here, whereas Trinkets also turns a DEFAULT stack
                // with Curse of Vanishing into DESTROY.
                rule = entity.method_37908().method_8450().method_8355(class_1928.field_19389)
                        ? TrinketEnums.DropRule.KEEP : TrinketEnums.DropRule.DROP;
            }
            System.out.println("Trinkets: " + stack + " in chest/necklace: " + rule);
            if (rule == TrinketEnums.DropRule.KEEP) continue;
            inventory.method_5447(i, class_1799.field_8037);
            if (rule == TrinketEnums.DropRule.DROP) player.method_7328(stack, true);
        }
    }
}
