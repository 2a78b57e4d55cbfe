package net.jalvoto.valor_dungeons.dungeon;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps players out of creative mode from breaking blocks in dungeon dimensions.
 */
public final class DungeonProtection {
    private DungeonProtection() {
    }

    public static void init() {
        // Returning false from BEFORE cancels the break.
        PlayerBlockBreakEvents.BEFORE.register((level, player, pos, state, blockEntity) -> !isProtected(level, player));
    }

    /**
     * Whether blocks here are protected from this player: in a dungeon dimension, for anyone not in creative mode.
     */
    public static boolean isProtected(class_1937 level, @Nullable class_1657 player) {
        // A null player counts as not in creative, so the blocks stay protected.
        return DungeonType.isDungeonDimension(level.method_27983()) && !(player != null && player.method_7337());
    }
}
