package net.jalvoto.valor_dungeons.dungeon;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_6025;
import net.minecraft.class_8046;

import org.jetbrains.annotations.Nullable;

/**
 * No friendly fire in dungeons.
 *
 * <p>A player in a dungeon takes no damage from another player, nor from anything owned by
 * another player.
 */
public final class Fellowship {
    /** How many owner links to follow looking for a player. */
    private static final int LINKS = 3;

    private Fellowship() {
    }

    /**
     * Shares the ALLOW_DAMAGE event with DungeonTruce; either one returning false cancels the hit.
     */
    public static void init() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                !spared(entity, source.method_5529()));
    }

    /**
     * Whether a player in a dungeon is spared a hit because another player is behind it.
     */
    public static boolean spared(class_1297 hurt, @Nullable class_1297 by) {
        // Only the victim's dimension counts; outside dungeons this never spares anyone.
        if (!(hurt instanceof class_1657 victim)
                || !DungeonType.isDungeonDimension(victim.method_37908().method_27983()))
            return false;
        class_1657 behind = playerBehind(by);
        // A player is not spared from their own hits.
        return behind != null && behind != victim;
    }

    /**
     * The player behind an entity, following owners up to {@link #LINKS} steps.
     */
    @Nullable
    private static class_1657 playerBehind(@Nullable class_1297 entity) {
        class_1297 at = entity;
        // Follows at most three owner links: a projectile from a pet finds the pet, then its
        // owner, and the player is returned on the next step. A null owner ends the search.
        for (int link = 0; link < LINKS && at != null; link++) {
            if (at instanceof class_1657 player) return player;
            if (at instanceof class_6025 pet) {
                at = pet.method_35057();
            } else if (at instanceof class_8046 thrown) {
                at = thrown.method_24921();
            } else {
                // Anything neither owned nor a player ends the search, so wild mobs are never
                // spared.
                return null;
            }
        }
        return at instanceof class_1657 player ? player : null;
    }
}
