package net.jalvoto.valor_dungeons.dungeon;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/**
 * Using the exit block inside a dungeon with the main hand leaves the dungeon
 * once the player's slot has been cleared; until then the player is told that
 * the keeper still lives. Spectators pass through untouched.
 */
public final class DungeonExit {

    private DungeonExit() {}

    public static void init() {
        UseBlockCallback.EVENT.register(DungeonExit::use);
    }

    private static class_1269 use(class_1657 player, class_1937 level, class_1268 hand, class_3965 hit) {
        // Off-hand uses and spectators fall through untouched, so other handlers still see them.
        if (hand != class_1268.field_5808 || player.method_7325()) return class_1269.field_5811;
        if (!DungeonType.isDungeonDimension(level.method_27983())) return class_1269.field_5811;
        if (!level.method_8320(hit.method_17777()).method_27852(class_2246.field_23261)) return class_1269.field_5811;
        // Any other player object has the use consumed without leaving.
        if (player instanceof class_3222 alive) {
            DungeonInstances instances = DungeonInstances.get(alive.field_13995);
            // Until the player's slot is cleared they are only told the keeper lives, and the use
            // is still consumed.
            if (!instances.isCleared(instances.slotOf(alive.method_5667()))) {
                alive.method_7353(class_2561.method_43471("message.valor_dungeons.keeper_lives"), true);
                return class_1269.field_5812;
            }
            // The result of leave is ignored. The use is consumed either way.
            DungeonTravel.leave(alive);
            return class_1269.field_5812;
        }
        return class_1269.field_5812;
    }
}
