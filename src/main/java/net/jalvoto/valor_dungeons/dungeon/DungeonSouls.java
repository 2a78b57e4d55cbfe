package net.jalvoto.valor_dungeons.dungeon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;
import net.jalvoto.valor_dungeons.registry.ItemRegistry;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;

/**
 * Souls from dungeon mobs.
 *
 * <p>Dungeon mobs killed by a player may drop souls, with a chance set by their station.
 * A fallen Keeper owes a share of souls to everyone in its run; nearby players see them fly
 * over, the rest receive them wherever they are when they next join, respawn or change world.</p>
 */
public final class DungeonSouls {
    /** Chance per kill, by station, that a mob drops a soul. */
    private static final double PATROL_CHANCE = 0.04;
    private static final double SENTRY_CHANCE = 0.06;
    private static final double RISEN_CHANCE = 0.08;
    private static final double VERMIN_CHANCE = 0.06;
    private static final double SENTINEL_CHANCE = 0.2;

    /** Souls a fallen Keeper owes each player of its run. */
    private static final int KEEPER_SHARE = 4;

    /** Prefix of the tag that names a mob's station. Read with {@link #stationOf}. */
    private static final String STATION_TAG = "valor_dungeons.station.";

    /** Ticks a soul takes to fly from the Keeper to a player. */
    private static final int FLIGHT = 30;

    /** Distance within which a player sees the souls fly instead of receiving them at once. */
    private static final double SEES = 48.0;

    /** Height of the arc a flying soul follows. */
    private static final double ARC = 2.5;

    /**
     * A soul flying from a fallen Keeper to a player, who is looked up again each tick.
     *
     * @param from the body it left; it rises from here
     */
    private record Flight(UUID player, class_5321<class_1937> dimension, class_243 from, long start) {}

    /**
     * Static, so it outlives a single server and is shared by every world; each world advances
     * only the flights for its own dimension.
     */
    private static final List<Flight> FLIGHTS = new ArrayList<>();

    private DungeonSouls() {}

    /**
     * Register once only: a second call would roll every mob death twice and hand out owed souls
     * twice per event.
     */
    public static void init() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> shaken(entity));

        ServerTickEvents.END_WORLD_TICK.register(DungeonSouls::fly);

        // Owed souls are handed out whenever the player joins, respawns or changes world.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> collect(handler.method_32311(), false));
        ServerPlayerEvents.AFTER_RESPAWN.register((from, to, alive) -> collect(to, false));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) ->
                collect(player, false));

        // Drops flights left from a stopped server so they don't resume in a later one started in
        // the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> FLIGHTS.clear());
    }

    /** The tag that names a mob's station. */
    public static String stationTag(MobSpot.Watch watch) {
        // For example SENTRY gives "valor_dungeons.station.sentry"; the tag put on a mob must be
        // built here so stationOf can read it back.
        return STATION_TAG + watch.name().toLowerCase(Locale.ROOT);
    }

    /** The station named by a mob's tags; a mob without one counts as a patrol. */
    static MobSpot.Watch stationOf(class_1308 mob) {
        // Watches are tried in declaration order, so a mob carrying several station tags gets the
        // first one listed.
        for (MobSpot.Watch watch : MobSpot.Watch.values()) {
            if (mob.method_5752().contains(stationTag(watch))) return watch;
        }
        return MobSpot.Watch.PATROL;
    }

    private static double chance(MobSpot.Watch watch) {
        // No default branch, so a new Watch constant will not compile until it is given a chance
        // here.
        return switch (watch) {
            case PATROL -> PATROL_CHANCE;
            case SENTRY -> SENTRY_CHANCE;
            case RISEN -> RISEN_CHANCE;
            case VERMIN -> VERMIN_CHANCE;
            case SENTINEL -> SENTINEL_CHANCE;
            // A Keeper pays its souls through the ledger; it drops nothing.
            case KEEPER -> 0.0;
        };
    }

    /**
     * Runs for every living death on the server, so the cheap tag checks come before the dungeon
     * lookup and the roll.
     */
    private static void shaken(class_1309 entity) {
        if (!(entity instanceof class_1308 mob) || !(mob.method_37908() instanceof class_3218 level)) return;
        if (!mob.method_5752().contains(DungeonTruce.WATCH_TAG)) return;
        // A Keeper pays in the ledger instead.
        if (mob.method_5752().contains("valor_dungeons.keeper")) return;

        DungeonType dungeon = DungeonType.of(level.method_27983());
        if (dungeon == null) return;
        // Only kills with a player behind them drop souls.
        if (!(mob.method_6124() instanceof class_1657)) return;

        // No souls while this game rule is off, even for kills that qualify otherwise.
        if (!level.method_8450().method_8355(class_1928.field_19391)) return;

        // Chance by station, scaled by the party; the fraction is rolled.
        double expected = chance(stationOf(mob)) * DungeonScaling.party(level, mob.method_31477(), mob.method_31479());
        // The whole part always drops and the fraction is the chance of one more: an expected 1.3
        // gives one soul, and a second with chance 0.3.
        int souls = (int) expected;
        if (mob.method_59922().method_43058() < expected - souls) souls++;
        // Zero when the expected count is below one and the roll misses.
        if (souls <= 0) return;

        mob.method_5775(new class_1799(ItemRegistry.soulFor(dungeon), souls));
        level.method_14199(class_2398.field_23114, mob.method_23317(), mob.method_23323(0.5), mob.method_23321(),
                8, 0.25, 0.4, 0.25, 0.02);
        level.method_60511(null, mob.method_23317(), mob.method_23318(), mob.method_23321(),
                class_3417.field_23060, class_3419.field_15251, 0.8f, 0.9f + mob.method_59922().method_43057() * 0.2f);
    }

    /**
     * A fallen Keeper owes its share to each player of the run, or to the slot's occupants when no
     * run is left. Living players near the body in the same level get the souls by flight; the
     * rest collect at once.
     */
    static void keeperFell(class_3218 level, class_1308 keeper, DungeonType dungeon, int slot) {
        MinecraftServer server = level.method_8503();
        DungeonInstances ledger = DungeonInstances.get(server);
        Run run = ledger.run(slot);
        // The roster is copied, so the loop walks the run as it stood at the fall; the occupants
        // are used as returned.
        Collection<UUID> owedTo = run != null
                ? List.copyOf(run.roster())
                : ledger.occupants(slot);
        // Nobody is owed, so there is no burst and no sound either.
        if (owedTo.isEmpty()) return;
        // Souls rise from partway up the body rather than from its feet.
        class_243 body = keeper.method_19538().method_1031(0, keeper.method_17682() * 0.6, 0);
        level.method_14199(class_2398.field_23114, body.field_1352, body.field_1351, body.field_1350,
                40, 0.5, 0.9, 0.5, 0.04);
        level.method_60511(null, body.field_1352, body.field_1351, body.field_1350,
                class_3417.field_23060, class_3419.field_15251, 2.0f, 0.6f);
        long now = level.method_8510();
        for (UUID id : owedTo) {
            // The debt is written first, so offline and dead players keep their share; a flight
            // only decides when collect is called.
            ledger.owe(id, dungeon, KEEPER_SHARE);
            class_3222 player = server.method_3760().method_14602(id);
            // Every online player of the run is marked as having met the Keeper, dead or alive.
            if (player != null) Questline.metTheKeeper(player, dungeon);
            if (player == null || !player.method_5805()) continue;
            // Squared distances avoid a square root: 48 blocks is 2304.
            if (player.method_37908() != level || player.method_19538().method_1025(body) > SEES * SEES) {
                collect(player, false);
                continue;
            }
            // One flight carries the whole share; its arrival settles everything the player is
            // owed.
            FLIGHTS.add(new Flight(id, level.method_27983(), body, now));
        }
    }

    /** Moves the flying souls along their arcs; on arrival the player collects. */
    private static void fly(class_3218 level) {
        // Called once per world per tick; other dimensions' flights are skipped, so each flight
        // moves once per tick.
        if (FLIGHTS.isEmpty()) return;
        long now = level.method_8510();
        Iterator<Flight> flights = FLIGHTS.iterator();
        while (flights.hasNext()) {
            Flight flight = flights.next();
            if (!flight.dimension().equals(level.method_27983())) continue;
            class_3222 player = level.method_8503().method_3760().method_14602(flight.player());
            // A flight is dropped when its player leaves the level, dies or goes offline; the
            // souls stay owed until the next join, respawn or world change.
            if (player == null || player.method_37908() != level || !player.method_5805()) {
                flights.remove();
                continue;
            }

            // Progress runs from 0 to 1 over FLIGHT ticks of world time: 15 ticks in gives t =
            // 0.5, half way and at the top of the arc, 2.5 blocks up. The clamp makes a late tick
            // land exactly on the player.
            double t = Math.min(1.0, (now - flight.start()) / (double) FLIGHT);
            // The target is read again each tick, so the soul follows a moving player.
            class_243 to = player.method_19538().method_1031(0, player.method_17682() * 0.6, 0);
            class_243 at = flight.from().method_35590(to, t)
                    .method_1031(0, Math.sin(Math.PI * t) * ARC, 0);

            level.method_14199(class_2398.field_23114,
                    at.field_1352, at.field_1351, at.field_1350, 2, 0.06, 0.06, 0.06, 0.01);
            level.method_14199(class_2398.field_22246,
                    at.field_1352, at.field_1351, at.field_1350, 1, 0.02, 0.02, 0.02, 0);

            if (t >= 1.0) {
                // Removed before collect, so the flight can't arrive twice.
                flights.remove();
                level.method_14199(class_2398.field_23114,
                        to.field_1352, to.field_1351, to.field_1350, 6, 0.25, 0.4, 0.25, 0.02);
                collect(player, true);
            }
        }
    }

    /**
     * Hands an owed player their souls wherever they stand. What doesn't fit is dropped at their
     * feet, unless they are waiting in a dungeon; then it stays owed.
     *
     * @param toClient show the message over the hotbar instead of in chat
     */
    static void collect(class_3222 player, boolean toClient) {
        DungeonInstances ledger = DungeonInstances.get(player.field_13995);
        UUID id = player.method_5667();
        // settle empties the whole debt; anything not handed over is owed again below.
        if (!ledger.isOwed(id) || !player.method_5805()) return;
        boolean waits = waits(player);
        boolean handedAny = false;
        for (Map.Entry<DungeonType, Integer> due : ledger.settle(id).entrySet()) {
            DungeonType owedDungeon = due.getKey();
            int soulCount = due.getValue();
            Questline.metTheKeeper(player, owedDungeon);
            class_1792 soul = ItemRegistry.soulFor(owedDungeon);
            int granted = 0;
            // A share larger than one stack is handed out in several: 100 souls with a stack size
            // of 64 go as 64, then 36.
            int stackMax = new class_1799(soul).method_7914();
            while (granted < soulCount) {
                int take = Math.min(soulCount - granted, stackMax);
                class_1799 stack = new class_1799(soul, take);
                int asked = stack.method_7947();
                // Leaves in the stack whatever didn't fit, so a non-empty stack means the
                // inventory is full.
                player.method_31548().method_7394(stack);
                if (!stack.method_7960()) {
                    if (waits) {
                        // Only what fit counts; the rest stays owed.
                        granted += asked - stack.method_7947();
                        break;
                    }
                    // Outside the waiting case the rest drops at the player's feet and counts as
                    // handed out.
                    class_1542 dropped = new class_1542(player.method_37908(), player.method_23317(),
                            player.method_23318(), player.method_23321(), stack);
                    dropped.method_48349(id);
                    player.method_37908().method_8649(dropped);
                }
                granted += asked;
            }
            if (granted < soulCount) ledger.owe(id, owedDungeon, soulCount - granted);
            // Nothing fit: no message, and the share stays owed.
            if (granted <= 0) continue;
            handedAny = true;
            class_2561 line = class_2561.method_43469(granted == 1
                            ? "message.valor_dungeons.share.one" : "message.valor_dungeons.share",
                    DungeonRuns.name(owedDungeon), granted);
            player.method_7353(line, toClient);
        }
        // One sound for all the dungeons settled at once.
        if (handedAny) player.method_17356(class_3417.field_15197, class_3419.field_15248, 0.5f, 0.8f);
    }

    /** Whether the player is in a dungeon as a spectator or as a fallen member of their run. */
    private static boolean waits(class_3222 player) {
        // Outside a dungeon dimension nobody waits, spectator or not.
        if (!DungeonType.isDungeonDimension(player.method_37908().method_27983())) return false;
        if (player.method_7325()) return true;
        Run run = DungeonInstances.get(player.field_13995).runOf(player.method_5667());
        return run != null && run.hasFallen(player.method_5667());
    }
}
