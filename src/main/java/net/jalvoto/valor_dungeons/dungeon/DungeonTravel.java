package net.jalvoto.valor_dungeons.dungeon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1923;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2668;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4076;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;
import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenDungeon;

import org.jetbrains.annotations.Nullable;

/**
 * Walking in and walking out of dungeons.
 */
public final class DungeonTravel {
    /**
     * Offsets within two blocks around a spot, nearest first; rising is preferred over sinking.
     */
    private static final List<class_243> AROUND = new ArrayList<>();

    static {
        // Builds 4 × 5 × 5 = 100 offsets: one block down to two up, two blocks each way across.
        for (int dy = -1; dy <= 2; dy++)
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++)
                    AROUND.add(new class_243(dx, dy, dz));
        // Level is cheapest, then higher, and below last.
        AROUND.sort(Comparator.comparingDouble(
                v -> v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350
                        + (v.field_1351 < 0 ? 4.0 : v.field_1351 * 0.5)));
    }

    private DungeonTravel() {
    }

    /** May this player enter this dungeon at all? */
    public static boolean mayEnter(class_3222 player, DungeonType type) {
        MinecraftServer server = player.field_13995;
        // Each refusal explains itself over the hotbar, checked in this order: not built,
        // dimension not loaded, already inside.
        if (!type.built()) {
            player.method_7353(class_2561.method_43471("message.valor_dungeons.not_built"), true);
            return false;
        }
        if (server.method_3847(type.dimension()) == null) {
            player.method_7353(class_2561.method_43471("message.valor_dungeons.no_dimension"), true);
            return false;
        }
        if (DungeonInstances.get(server).isInside(player.method_5667())) {
            player.method_7353(class_2561.method_43471("message.valor_dungeons.already_inside"), true);
            return false;
        }
        return true;
    }

    /**
     * Sends a player into the run's slot, onto the layout's entry. Returns false if they may not enter.
     */
    public static boolean enter(class_3222 player, Run run) {
        MinecraftServer server = player.field_13995;
        DungeonType type = run.dungeon();
        // Checks again, so callers don't have to call mayEnter first.
        if (!mayEnter(player, type)) return false;
        class_3218 level = server.method_3847(type.dimension());

        DungeonInstances instances = DungeonInstances.get(server);
        int slot = run.slot();

        // The entry point of this slot's layout.
        SkullHavenDungeon layout = SkullHavenDungeon
                .generate(DungeonSlots.seedFor(slot));
        // The +0.5 puts the player in the middle of the entry block.
        double x = DungeonSlots.originX(slot) + layout.entryX() + 0.5;
        double y = layout.entryY();
        double z = DungeonSlots.originZ(slot)
                + layout.entryZ() + 0.5;

        // Load the arrival chunk before the teleport.
        class_1923 arrival = new class_1923(
                class_3532.method_15357(x) >> 4,
                class_3532.method_15357(z) >> 4);
        level.method_8497(arrival.field_9181, arrival.field_9180);

        // Remember where to come back up, then descend.
        instances.enter(player.method_5667(), slot, ReturnPoint.of(player),
                player.field_13974.method_14257());
        boolean joined = instances.join(run, player.method_5667());

        player.method_14251(level, x, y, z, layout.entryYRot(), 0f);
        level.method_8396(null, player.method_24515(), class_3417.field_14716,
                class_3419.field_15248, 0.4f, 1.0f);
        // Rescale the dungeon only when the party grew.
        if (joined) DungeonScaling.rescale(level, run);

        return true;
    }

    /**
     * Leaves a dungeon. The dead must respawn first.
     */
    public static boolean leave(class_3222 player) {
        if (!DungeonInstances.get(player.field_13995).isInside(player.method_5667())) {
            player.method_7353(class_2561.method_43471("message.valor_dungeons.not_inside"), true);
            return false;
        }
        if (!player.method_5805()) {
            player.method_7353(class_2561.method_43471("message.valor_dungeons.rise_first"), false);
            return false;
        }
        goHome(player);
        return true;
    }

    /**
     * Sends a player back to their return point, or to the overworld spawn when that world is gone.
     * A fallen player of a wiped run goes to their respawn point instead. Fallen players get their
     * game mode back.
     */
    static void goHome(class_3222 player) {
        MinecraftServer server = player.field_13995;
        DungeonInstances instances = DungeonInstances.get(server);
        UUID id = player.method_5667();
        Run run = instances.runOf(id);
        // The run, fallen state and mode are read before instances.leave(id), so they describe the
        // player as they were inside.
        boolean fallen = run != null && run.hasFallen(id);
        class_1934 mode = instances.modeOf(id);
        ReturnPoint point = instances.leave(id);
        // The return point taken by leave is not used on this path.
        if (fallen && run.wiped()) {
            class_5454 bed = player.method_60590(false, class_5454.field_52245);
            // Tell the client when the respawn block is missing.
            if (bed.comp_2825()) player.field_13987.method_14364(
                    new class_2668(class_2668.field_25645, 0f));
            player.method_14251(bed.comp_2820(), bed.comp_2821().field_1352, bed.comp_2821().field_1351,
                    bed.comp_2821().field_1350, bed.comp_2823(),
                    bed.comp_2824());
            giveBack(player, mode);
            return;
        }
        class_3218 destination = point == null ? null
                : server.method_3847(point.dimension());
        // When there is no return point or its world isn't loaded: the overworld spawn,
        // block-centred, with no room check and no sound.
        if (destination == null) {
            class_3218 overworld = server.method_30002();
            player.method_14251(overworld,
                    overworld.method_43126().method_10263() + 0.5,
                    overworld.method_43126().method_10264(),
                    overworld.method_43126().method_10260() + 0.5, 0f, 0f);
        } else {
            class_243 at = roomToStand(destination,
                    new class_243(point.x(), point.y(), point.z()));
            player.method_14251(destination, at.field_1352, at.field_1351, at.field_1350,
                    point.yRot(), point.xRot());
            destination.method_8396(null, player.method_24515(), class_3417.field_14716,
                    class_3419.field_15248, 0.4f, 1.0f);
        }
        // Living players keep whatever mode they have now.
        if (fallen) giveBack(player, mode);
    }

    /**
     * Restores the saved game mode to a spectating player, unless it was spectator or the server is hardcore.
     */
    static void giveBack(class_3222 player, @Nullable class_1934 mode) {
        // Only a player who is still a spectator is changed; a saved spectator mode or a hardcore
        // server leaves them spectating.
        if (mode == null || mode == class_1934.field_9219) return;
        if (!player.method_7325() || player.field_13995.method_3754()) return;
        player.method_7336(mode);
    }

    /** {@link #roomNear}, else the spot itself. */
    static class_243 roomToStand(class_3218 level, class_243 at) {
        class_243 found = roomNear(level, at);
        return found == null ? at : found;
    }

    /**
     * The nearest spot around {@code at} where a player's box fits without collision; null when there is none.
     */
    @Nullable
    static class_243 roomNear(class_3218 level, class_243 at) {
        // AROUND is ordered best first, so the first fit is the one returned.
        for (class_243 offset : AROUND) {
            class_243 candidate = at.method_1019(offset);
            // The candidate's chunk is loaded first so the collision check sees its blocks.
            level.method_8497(class_4076.method_42615(candidate.field_1352),
                    class_4076.method_42615(candidate.field_1350));
            if (level.method_18026(
                    class_1299.field_6097.method_18386().method_30757(candidate)))
                return candidate;
        }
        return null;
    }
}
