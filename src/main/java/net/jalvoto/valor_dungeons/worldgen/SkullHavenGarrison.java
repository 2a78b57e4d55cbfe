package net.jalvoto.valor_dungeons.worldgen;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.jalvoto.valor_dungeons.dungeon.DungeonSouls;
import net.jalvoto.valor_mobs.registry.EntityTypeRegistry;

/**
 * The dungeon's garrison: the layout says where a body stands; this decides which kind,
 * and posts it tagged with its watch.
 */
public final class SkullHavenGarrison {
    private SkullHavenGarrison() {}

    /** The type a watch stands for at a given spot. */
    public static class_1299<? extends class_1308> typeFor(MobSpot.Watch watch, int x, int z) {
        return switch (watch) {
            // inPatch works in chunk units, so every patrol in one chunk gets the same type. About
            // 55 chunks in a hundred take the first one.
            case PATROL -> inPatch(x, z, 55) ? class_1299.field_6051 : class_1299.field_6071;
            case SENTRY -> class_1299.field_6137;
            case RISEN -> class_1299.field_6098;
            case VERMIN -> class_1299.field_6084;
            case SENTINEL -> class_1299.field_6076;
            case KEEPER -> EntityTypeRegistry.EXECUTIONER;
        };
    }

    /** Whether the chunk holding x, z falls in a patch, at the given chance out of a hundred. */
    private static boolean inPatch(int x, int z, int chancePercent) {
        // Shifting by 4 turns a block coordinate into a chunk coordinate, rounding down for
        // negatives too: -1 becomes -1 and 31 becomes 1.
        return Variance.below(x >> 4, 0, z >> 4, 403, 100) < chancePercent;
    }

    /** Creates the mob for a spot, tags it with its watch, and adds it to the level. */
    public static void post(class_5425 level, MobSpot spot, class_2338 feet) {
        class_1308 mob = typeFor(spot.watch(), feet.method_10263(), feet.method_10260()).method_5883(level.method_8410());
        // When no mob could be created, nothing is posted.
        if (mob == null) return;
        // With no facing, the yaw is 0, 90, 180 or 270, chosen from the feet position.
        float yaw = spot.facing() == null
                ? Variance.below(feet.method_10263(), feet.method_10264(), feet.method_10260(), 401, 4) * 90f
                : yRotOf(spot.facing());
        mob.method_5971();
        mob.method_5725(feet, yaw, 0f);
        mob.method_5636(yaw);
        mob.method_5847(yaw);
        mob.method_5943(level, level.method_8404(feet), class_3730.field_16474, null);
        mob.method_5780("valor_dungeons.watch");
        mob.method_5780(DungeonSouls.stationTag(spot.watch()));
        // Keepers carry an extra tag on top of the watch tags.
        if (spot.watch() == MobSpot.Watch.KEEPER) {
            mob.method_5780("valor_dungeons.keeper");
            mob.method_5977(true);
        }
        // Sleeping spots get their own tag on top of the watch tags.
        if (spot.sleeps()) {
            mob.method_5780("valor_dungeons.watch.sleeps");
            mob.method_5977(true);
            mob.method_5684(true);
        }
        // The mob joins the level only after every tag is in place.
        level.method_30771(mob);
    }

    /**
     * Quarter turns in degrees, using the same steps the random yaw uses.
     */
    private static float yRotOf(Face facing) {
        return switch (facing) {
            case SOUTH -> 0f;
            case WEST -> 90f;
            case NORTH -> 180f;
            case EAST -> 270f;
        };
    }
}
