package net.jalvoto.valor_dungeons.dungeon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_270;
import net.minecraft.class_274;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4208;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_9014;
import net.minecraft.server.MinecraftServer;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.network.SoulPayload;
import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenDungeon;

import org.jetbrains.annotations.Nullable;

/**
 * players who die inside a dungeon run stay behind as spectres - spectators of the run -
 * until it ends or they let go. letting go is the {@link #LET_GO} death, the one never kept.
 */
public final class Spectres
{
    /** the death that is never kept - a spectre letting go. */
    public static final class_5321<class_8110> LET_GO =
        class_5321.method_29179(class_7924.field_42534, ValorDungeons.id("let_go"));

    /** how far above their feet the soul steps back out. */
    private static final double CHEST = 0.9;

    /** ticks between the packet leaving and the soul actually going. */
    public static final int LETTING_GO = 30;

    /**
     * held only in memory, keyed by player id. pending step-outs do not survive a restart.
     */
    private static final Map<UUID, Going> GOING = new HashMap<>();

    private record Going(DungeonType dungeon, long at) {}

    private Spectres() {}

    public static void init()
    {
        // 1. a fatal hit. the soul stays, the run does not lose it.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, source, amount) -> {
            // returning false cancels the death. the body keeps whatever health it had, so
            // keptInstead and died both refill it.
            if (entity instanceof class_3222 player && keptInstead(player, source)) return false;
            return true;
        });

        // 2. a death that did happen - the run counts it as one of its fallen, or as a wipe.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (entity instanceof class_3222 player) fell(player);
        });

        // 3. back from the respawn screen.
        ServerPlayerEvents.AFTER_RESPAWN.register((from, to, alive) -> {
            // runs only when alive is false, which is a respawn after death.
            if (!alive) rose(to);
        });

        // 4. the timed step-out, and dropping it for anyone who disconnects.
        ServerTickEvents.END_SERVER_TICK.register(Spectres::tick);
        // drops a pending step-out on disconnect, so it cannot fire for a later session.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
            GOING.remove(handler.method_32311().method_5667()));
    }

    /** the small box a soul occupies, eyes at its middle. */
    public static final class_4048 SOUL =
        class_4048.method_18384(0.5F, 0.5F).method_55685(0.25F);

    // -- what a spectre is -------------------------------------------------------------------

    /** a spectator inside a dungeon dimension. */
    public static boolean walled(class_1297 entity)
    {
        return entity instanceof class_1657 player && player.method_7325()
            && DungeonType.isDungeonDimension(player.method_37908().method_27983());
    }

    /** alive and not a spectator. */
    public static boolean isLiving(class_1657 player)
    {
        return player.method_5805() && !player.method_7325();
    }

    /**
     * whether this dimension keeps what the dead were carrying.
     */
    public static boolean keepsWhatTheyCarry(class_1937 level)
    {
        return DungeonType.isDungeonDimension(level.method_27983());
    }

    /** whether {@code player} is a spectre - walled in, and one of its run's fallen. */
    public static boolean isSpectre(class_3222 player)
    {
        if (!walled(player)) return false;
        Run run = DungeonInstances.get(player.field_13995).runOf(player.method_5667());
        return run != null && run.hasFallen(player.method_5667());
    }

    /** only a living player in the same world and the same slot may be followed. */
    public static boolean mayFollow(class_3222 spectre, @Nullable class_1297 target)
    {
        if (!(target instanceof class_3222 living)) return false;
        if (!isLiving(living) || living.method_37908() != spectre.method_37908()) return false;
        DungeonInstances ledger = DungeonInstances.get(spectre.field_13995);
        int slot = ledger.slotOf(spectre.method_5667());
        // a spectre with no slot (negative) may follow nobody, even a target that also has no
        // slot.
        return slot >= 0 && ledger.slotOf(living.method_5667()) == slot;
    }

    /** nothing reached. say so. */
    public static void refuse(class_3222 spectre)
    {
        spectre.method_7353(class_2561.method_43471("message.valor_dungeons.spectre_cannot_touch"), true);
    }

    // -- the two doors out -------------------------------------------------------------------

    private static boolean keptInstead(class_3222 player, class_1282 source)
    {
        // checked before anything else, so letting go always ends in a real death, even for
        // someone who is already a spectre.
        if (source.method_49708(LET_GO)) return false;
        if (!DungeonType.isDungeonDimension(player.method_37908().method_27983())) return false;

        DungeonInstances ledger = DungeonInstances.get(player.field_13995);
        Run run = ledger.runOf(player.method_5667());
        if (run == null) return false;

        // already a spectre - nothing but letting go ends it.
        if (run.hasFallen(player.method_5667()))
        {
            // a fatal hit on a spectre is cancelled, and the refill keeps them from sitting at the
            // health that hit left them.
            player.method_6033(player.method_6063());
            return true;
        }

        // a held totem saves them the ordinary way
        if (player.method_6047().method_31574(class_1802.field_8288)
         || player.method_6079().method_31574(class_1802.field_8288)) return false;

        // a non-null reason means the death goes ahead, and AFTER_DEATH then hands it to fell.
        return keep(player, source, true) == null;
    }

    /**
     * banks the run and turns the player into a spectre - one road, whoever is walking it.
     *
     * <p>{@code shown} sends the soul packet, plays the burst and lifts the soul to chest height.</p>
     *
     * <p>Returns null when it kept them, and says why when it did not.</p>
     */
    @Nullable
    public static String keep(class_3222 player, @Nullable class_1282 death, boolean shown)
    {
        MinecraftServer server = player.field_13995;
        DungeonInstances ledger = DungeonInstances.get(server);
        UUID id = player.method_5667();
        Run run = ledger.runOf(id);

        // each refusal returns before anything is changed.
        if (run == null || !run.isOnRoster(id)) return "not on a run";
        if (!player.method_37908().method_27983().equals(run.dungeon().dimension()))
            return "not inside the run's dungeon";
        if (run.hasFallen(id)) return "already one of the run's fallen";
        if (run.wiped()) return "the run is wiped, and keeps nobody";
        if (player.method_7325()) return "already a spectator";

        // the last one alive is not a spectre, they are a wipe.
        ledger.fall(run, id, ReturnPoint.of(player)); // recorded before anything else changes
        // once the run is won, even the last of the living is kept as a spectre, because only an
        // unwon run can be wiped.
        if (!DungeonRuns.won(server, run) && !DungeonRuns.livingInside(server, ledger, run))
        {
            ledger.rise(run, id);
            return "the last of the living on the run - that death is a wipe, not a spectre."
                 + " Put somebody else in first (/valor dev dungeon roster join <bot>)";
        }

        class_3218 level = player.method_51469();
        // only clients that registered the soul channel are sent the packet.
        if (shown && ServerPlayNetworking.canSend(player, SoulPayload.TYPE))
            ServerPlayNetworking.send(player, SoulPayload.kept(
                run.dungeon().path(), player.method_33571(), player.method_36454(), player.method_36455()));
        // with no death (a keep that was not a fatal hit), there is no message, score or stats,
        // but the player still becomes a spectre.
        if (death != null) died(player, death);

        // plays at the body's position before toChest moves the player. the extra sound comes only
        // with a real death.
        if (shown) burst(level, player, death != null);

        player.method_7336(class_1934.field_9219);
        ((SoulBody) player).valor_dungeons$resize();
        if (shown) toChest(level, player);
        return null;
    }

    // -- what dying was, before doing it makes it stop being one ----------------------------

    /** does what dying would have done - message, score, stats, a fresh body - without the death. */
    private static void died(class_3222 player, class_1282 death)
    {
        MinecraftServer server = player.field_13995;

        // the death message, following the team's visibility rule
        if (player.method_37908().method_8450().method_8355(class_1928.field_19398))
        {
            class_2561 message = player.method_6066().method_5548();
            class_270 team = player.method_5781();
            // a team rule matching neither branch below sends no message at all. with no team, the
            // message is broadcast.
            if (team != null && team.method_1200() != class_270.class_272.field_1442)
            {
                if (team.method_1200() == class_270.class_272.field_1444)
                    server.method_3760().method_14564(player, message);
                else if (team.method_1200() == class_270.class_272.field_1446)
                    server.method_3760().method_14565(player, message);
            }
            else server.method_3760().method_43514(message, false);
        }

        // score and statistics, as a real death counts them
        player.method_7327().method_1162(class_274.field_1456, player, class_9014::method_55413);
        class_1309 killer = player.method_6124();
        if (killer != null)
            player.method_7259(class_3468.field_15411.method_14956(killer.method_5864()));
        player.method_7281(class_3468.field_15421);
        player.method_7266(class_3468.field_15419.method_14956(class_3468.field_15400));
        player.method_7266(class_3468.field_15419.method_14956(class_3468.field_15429));
        // the last death location is the block they stood on, in this dimension.
        player.method_43120(Optional.of(class_4208.method_19443(player.method_37908().method_27983(), player.method_24515())));

        // a fresh body, as a respawn would give
        player.method_6033(player.method_6063());
        // food 20 and saturation 5.0 are what a fresh player starts with.
        player.method_7344().method_7580(20);
        player.method_7344().method_7581(5.0F);
        player.method_5646();
        player.method_32317(0);
        player.method_5855(player.method_5748());
        player.method_6012();
        player.method_38785();
    }

    /**
     * the sound and particles of the soul leaving its body.
     */
    private static void burst(class_3218 level, class_3222 player, boolean died)
    {
        double x = player.method_23317(), y = player.method_23318(), z = player.method_23321();
        if (died) level.method_43128(null, x, y, z, class_3417.field_14904, class_3419.field_15248, 0.8F, 1.0F);
        level.method_43128(null, x, y, z, class_3417.field_23060.comp_349(), class_3419.field_15248, 1.2F, 0.75F);
        level.method_14199(class_2398.field_23114, x, y + 1.0, z, 28, 0.25, 0.55, 0.25, 0.035);
        level.method_14199(class_2398.field_38002, x, y + 1.1, z, 6, 0.2, 0.3, 0.2, 0.02);
    }

    /** lifts the soul to the highest free spot up to {@link #CHEST} above their feet. */
    private static void toChest(class_3218 level, class_3222 player)
    {
        class_243 feet = player.method_19538();
        // tries 0.9, 0.65, 0.4 and about 0.15 above the feet, then stops before 0. if none of
        // these is free, the player stays where they were.
        for (double up = CHEST; up > 0.0; up -= 0.25)
        {
            class_243 at = feet.method_1031(0.0, up, 0.0);
            if (level.method_8587(player, SOUL.method_30757(at)))
            {
                player.method_14251(level, at.field_1352, at.field_1351, at.field_1350,
                    player.method_36454(), player.method_36455());
                return;
            }
        }
    }

    // -- a death that was not kept -----------------------------------------------------------

    private static void fell(class_3222 player)
    {
        DungeonInstances ledger = DungeonInstances.get(player.field_13995);
        UUID id = player.method_5667();
        // deaths of players the ledger does not have inside are none of this class's business.
        if (!ledger.isInside(id)) return;

        Run run = ledger.runOf(id);
        if (run == null || !run.isOnRoster(id)
            || !player.method_37908().method_27983().equals(run.dungeon().dimension()))
        {
            // a ledger entry that no longer matches a run they are on inside its dungeon is
            // cleared rather than counted.
            ledger.leave(id);
            return;
        }

        ledger.fall(run, id, ReturnPoint.of(player));

        // nobody left standing and the run not won - it is a wipe
        if (!DungeonRuns.won(player.field_13995, run) && !DungeonRuns.livingInside(player.field_13995, ledger, run))
            DungeonRuns.wipe(ledger, run);
    }

    // -- putting a body of ours back on the ground -------------------------------------------

    /**
     * where a fallen player respawns: their return point once the run is over, otherwise back
     * in the dungeon near where they fell. null leaves the respawn alone.
     */
    @Nullable
    public static class_5454 respawnAt(class_3222 player)
    {
        MinecraftServer server = player.field_13995;
        DungeonInstances ledger = DungeonInstances.get(server);
        UUID id = player.method_5667();
        Run run = ledger.runOf(id);

        // null hands the respawn back to the game. wiped runs take this path and are dealt with in
        // rose.
        if (run == null || !run.hasFallen(id) || run.wiped()) return null;

        // the run is over - back to where they came from
        if (DungeonRuns.over(server, run))
        {
            ReturnPoint home = ledger.returnPointOf(id);
            class_3218 level = home == null ? null : server.method_3847(home.dimension());
            // an unknown or unloaded home dimension falls back to the ordinary respawn.
            if (level == null) return null;
            class_243 at = DungeonTravel.roomToStand(level, new class_243(home.x(), home.y(), home.z()));
            return new class_5454(level, at, class_243.field_1353, home.yRot(), home.xRot(), class_5454.field_52245);
        }

        class_3218 dungeon = server.method_3847(run.dungeon().dimension());
        ReturnPoint where = ledger.fellAt(id);
        if (dungeon == null || where == null) return null;

        // near where they fell, or the slot's entrance when that is not room in their own slot
        class_243 at = DungeonTravel.roomNear(dungeon, new class_243(where.x(), where.y(), where.z()));
        // the spot is floored to block coordinates to find its slot. no room, or room in another
        // slot, falls back to the entrance.
        if (at == null || DungeonSlots.slotAt(class_3532.method_15357(at.field_1352), class_3532.method_15357(at.field_1350)) != run.slot())
        {
            // the layout is regenerated from the slot's seed only to read the entrance. adding 0.5
            // centres the spot on the entrance block.
            SkullHavenDungeon layout = SkullHavenDungeon.generate(DungeonSlots.seedFor(run.slot()));
            at = new class_243(
                DungeonSlots.originX(run.slot()) + layout.entryX() + 0.5,
                layout.entryY(),
                DungeonSlots.originZ(run.slot()) + layout.entryZ() + 0.5);
        }
        return new class_5454(dungeon, at, class_243.field_1353, where.yRot(), where.xRot(), class_5454.field_52245);
    }

    private static void rose(class_3222 player)
    {
        MinecraftServer server = player.field_13995;
        DungeonInstances ledger = DungeonInstances.get(server);
        UUID id = player.method_5667();
        Run run = ledger.runOf(id);
        if (run == null || !run.hasFallen(id)) return;

        // the run was wiped while they were down
        if (run.wiped())
        {
            // giveBack is called while the player is still in the ledger, before leave.
            DungeonTravel.giveBack(player, ledger.modeOf(id));
            ledger.leave(id);
            return;
        }

        // still inside a run that goes on - a spectre again
        if (player.method_37908().method_27983().equals(run.dungeon().dimension())
            && !DungeonRuns.over(server, run))
        {
            player.method_7336(class_1934.field_9219);
            player.method_7353(class_2561.method_43471("message.valor_dungeons.fallen"), false);
            return;
        }

        // the run is over, or they rose outside its dungeon, so they leave it.
        ledger.leave(id);
        player.method_7353(released(run.dungeon()), false);
    }

    // -- the way out is asked for --------------------------------------------------------

    /** lets a spectre go home. a client that can hear about it is told first, and goes
     *  {@link #LETTING_GO} ticks later. */
    static void release(class_3222 player, DungeonType dungeon)
    {
        UUID id = player.method_5667();

        // a wiped run's spectre lets go by dying for real
        Run run = DungeonInstances.get(player.field_13995).runOf(id);
        if (run != null && run.wiped() && run.hasFallen(id))
        {
            // the damage uses LET_GO, which keptInstead never keeps. respawnAt returns null for a
            // wiped run, and rose then gives back and leaves.
            player.method_5643(letGo(player.method_51469()), Float.MAX_VALUE);
            return;
        }

        // a second request while one is pending neither resends the packet nor pushes the due tick
        // back.
        if (GOING.containsKey(id)) return;   // already on the way

        if (ServerPlayNetworking.canSend(player, SoulPayload.TYPE))
        {
            ServerPlayNetworking.send(player, SoulPayload.letGo(dungeon.path()));
            // due tick is now plus LETTING_GO, so a request at tick 1000 goes at tick 1030.
            GOING.put(id, new Going(dungeon, player.field_13995.method_3780() + LETTING_GO));
            return;
        }

        // a client that cannot be told - go at once
        goHome(player, dungeon);
    }

    private static void tick(MinecraftServer server)
    {
        // most ticks have nothing pending.
        if (GOING.isEmpty()) return;
        long now = server.method_3780();
        DungeonInstances ledger = DungeonInstances.get(server);
        Iterator<Map.Entry<UUID, Going>> going = GOING.entrySet().iterator();
        while (going.hasNext())
        {
            Map.Entry<UUID, Going> entry = going.next();
            // not yet due, so it stays for a later tick.
            if (now < entry.getValue().at()) continue;
            // removed before the checks, so an entry whose player is gone or no longer fallen is
            // dropped without going home.
            going.remove();

            class_3222 player = server.method_3760().method_14602(entry.getKey());
            Run run = ledger.runOf(entry.getKey());
            // only a player who is still online, alive and one of the run's fallen is sent home
            // when their time comes.
            if (player != null && player.method_5805() && run != null && run.hasFallen(entry.getKey()))
                goHome(player, entry.getValue().dungeon());
        }
    }

    private static void goHome(class_3222 player, DungeonType dungeon)
    {
        DungeonTravel.goHome(player);
        player.method_7353(released(dungeon), false);
    }

    private static class_1282 letGo(class_3218 level)
    {
        return new class_1282(
            level.method_30349().method_30530(class_7924.field_42534).method_40290(LET_GO));
    }

    private static class_2561 released(DungeonType dungeon)
    {
        // one message key per dungeon, named by its path.
        return class_2561.method_43471("message.valor_dungeons.released." + dungeon.path());
    }
}
