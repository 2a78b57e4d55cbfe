package net.jalvoto.valor_dungeons.dungeon;

import net.minecraft.class_167;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.jalvoto.valor_dungeons.ValorDungeons;

import org.jetbrains.annotations.Nullable;

/**
 * Each dungeon's key is an advancement: a player holds the key when that advancement is done.
 */
public final class DungeonKeys {
    private DungeonKeys() {
    }

    /**
     * The key advancement for a dungeon. {@link #grant} logs a warning when it does not exist.
     */
    public static class_2960 advancement(DungeonType dungeon) {
        return ValorDungeons.id("keys/" + dungeon.path());
    }

    public static boolean has(class_3222 player, DungeonType dungeon) {
        class_8779 holder = holder(player, dungeon);
        // A missing advancement counts as a key not held.
        return holder != null && player.method_14236().method_12882(holder).method_740();
    }

    /**
     * Awards every remaining criterion of the key advancement.
     *
     * @return whether anything was given at all — false when they already held it, or there is no such advancement
     */
    public static boolean grant(class_3222 player, DungeonType dungeon) {
        class_8779 holder = holder(player, dungeon);
        if (holder == null) {
            ValorDungeons.LOGGER.warn("No key advancement {}", advancement(dungeon));
            return false;
        }

        class_167 progress = player.method_14236().method_12882(holder);
        // A key already held gives false, without re-awarding anything.
        if (progress.method_740()) {
            return false;
        }
        for (String criterion : progress.method_731()) {
            player.method_14236().method_12878(holder, criterion);
        }
        return true;
    }

    @Nullable
    private static class_8779 holder(class_3222 player, DungeonType dungeon) {
        // Looked up by id on the player's server on every call. A missing advancement gives null.
        return player.field_13995.method_3851().method_12896(advancement(dungeon));
    }
}
