package net.jalvoto.valor_dungeons.dungeon;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;

/**
 * Dungeon mobs don't hurt one another.
 *
 * <p>Damage between two mobs that both carry the watch tag is cancelled.
 */
public final class DungeonTruce {
    /** Tag carried by the dungeon's mobs. */
    public static final String WATCH_TAG = "valor_dungeons.watch";

    private DungeonTruce() {
    }

    public static void init() {
        // ALLOW_DAMAGE cancels a hit as soon as any listener returns false, so this overrides
        // listeners that would allow it.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) ->
                !between(entity, source.method_5529()));
    }

    /**
     * Whether both the hurt entity and its attacker are tagged dungeon mobs, and not the same one.
     */
    public static boolean between(class_1297 hurt, class_1297 by) {
        // Hits with no source entity are never cancelled, and neither is a tagged mob hurting
        // itself.
        return by != null
                && hurt != by
                && hurt instanceof class_1308
                && by instanceof class_1308
                && hurt.method_5752().contains(WATCH_TAG)
                && by.method_5752().contains(WATCH_TAG);
    }
}
