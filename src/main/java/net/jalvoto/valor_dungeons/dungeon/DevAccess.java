package net.jalvoto.valor_dungeons.dungeon;

import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1934;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** Hooks for {@code DevCommand} that live in the owning package. */
public final class DevAccess {
    private DevAccess() {}

    public static boolean livingInside(MinecraftServer server, Run run) {
        return DungeonRuns.livingInside(server, DungeonInstances.get(server), run);
    }
    public static void wipe(MinecraftServer server, Run run) {
        DungeonRuns.wipe(DungeonInstances.get(server), run);
    }
    public static void release(class_3222 spectre, DungeonType dungeon) {
        Spectres.release(spectre, dungeon);
    }
    public static boolean wake(class_1308 keeper) {
        return BossFight.wakeIfWaiting(keeper);
    }
    public static boolean lapseGrace(UUID player) { return DungeonRuns.lapseGrace(player); }

    /** Test: collect the souls now. */
    public static void collect(class_3222 player) {
        DungeonSouls.collect(player, false);
    }

    /** Test: keep the player as a spectre, or say why not. */
    @Nullable
    public static String keep(class_3222 player) {
        // false keeps the player as a spectre and true makes them fallen. Returns null on success,
        // or a reason otherwise.
        return Spectres.keep(player, null, false);
    }

    /** Test: make the player one of the run's fallen, or say why not. */
    @Nullable
    public static String fall(class_3222 player) {
        return Spectres.keep(player, null, true);
    }

    /** Test: raise the player from the run's fallen, or say why not. */
    @Nullable
    public static String unkeep(class_3222 player) {
        MinecraftServer server = player.field_13995;
        DungeonInstances ledger = DungeonInstances.get(server);
        UUID id = player.method_5667();
        Run run = ledger.runOf(id);
        // Only a player among their run's fallen can be raised.
        if (run == null || !run.hasFallen(id)) return "not one of a run's fallen";
        // An over run is not reopened. The player is pointed to leave instead.
        if (DungeonRuns.over(server, run)) return "the run is over; /dungeon leave";
        // The player rises in the ledger before their recorded mode is given back.
        ledger.rise(run, id);
        DungeonTravel.giveBack(player, ledger.modeOf(id));
        // Checked after giveBack, so this applies only when the restored state still leaves the
        // player a spectator.
        if (player.method_7325() && !server.method_3754()) player.method_7336(class_1934.field_9215);
        // Move the player to somewhere they can stand, if they are not already.
        class_243 at =
                DungeonTravel.roomToStand(player.method_51469(), player.method_19538());
        // A teleport happens only when roomToStand moved the point. Yaw and pitch are kept.
        if (!at.equals(player.method_19538()))
            player.method_14251(player.method_51469(), at.field_1352, at.field_1351, at.field_1350,
                    player.method_36454(), player.method_36455());
        return null;
    }
}
