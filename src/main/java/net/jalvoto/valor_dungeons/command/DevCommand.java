/*
 * Builds the /valor dev dungeon command tree and the handlers behind it, which start and inspect
 * runs, move the caller around a slot's generated plan, drive the keeper, gates, questline steps,
 * keys, souls and skill trees. Most handlers resolve the caller's run or slot through
 * DungeonInstances or where(), act through DungeonRuns, DungeonTravel, DevAccess and similar
 * classes, and report with ok() and fail() or throw from error(). Three static stores are shared:
 * layouts cached per slot, display names for placeholder roster ids, and a queue of tick-polled
 * actions. init() wires that queue to the server tick and to server stop, so it must run before
 * any delayed keeper action can run or release its forced chunk. register() attaches the tree
 * under "valor dev" for permission level 2.
 */
package net.jalvoto.valor_dungeons.command;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.datafixers.util.Pair;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_167;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1923;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2191;
import net.minecraft.class_2232;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3298;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3449;
import net.minecraft.class_3518;
import net.minecraft.class_4076;
import net.minecraft.class_4844;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7079;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import net.minecraft.class_8111;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.block.DungeonGateBlock;
import net.jalvoto.valor_dungeons.dungeon.BossFight;
import net.jalvoto.valor_dungeons.dungeon.DevAccess;
import net.jalvoto.valor_dungeons.dungeon.DungeonInstances;
import net.jalvoto.valor_dungeons.dungeon.DungeonKeys;
import net.jalvoto.valor_dungeons.dungeon.DungeonRuns;
import net.jalvoto.valor_dungeons.dungeon.DungeonScaling;
import net.jalvoto.valor_dungeons.dungeon.DungeonTravel;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.dungeon.GateRite;
import net.jalvoto.valor_dungeons.dungeon.Questline;
import net.jalvoto.valor_dungeons.dungeon.ReturnPoint;
import net.jalvoto.valor_dungeons.dungeon.Run;
import net.jalvoto.valor_dungeons.dungeon.Spectres;
import net.jalvoto.valor_dungeons.registry.ItemRegistry;
import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;
import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenDungeon;
import net.jalvoto.valor_dungeons.worldgen.WaySpot;
import net.jalvoto.valor_dungeons.worldgen.plan.Doorway;
import net.jalvoto.valor_dungeons.worldgen.plan.Room;
import net.jalvoto.valor_dungeons.worldgen.room.RoomKind;

import org.jetbrains.annotations.Nullable;

/**
 * {@code /valor dev dungeon} (op level 2): developer tools for dungeon runs,
 * layouts, keepers, gates, questline steps, keys, souls and skill trees.
 */
public final class DevCommand {
    /** The seam advancement (valor_core owns the questline). */
    static final class_2960 SEAM = class_2960.method_60655("valor_core",
            "questline/what_waits_below");

    /** Display names of roster UUIDs that are not online players. */
    private static final String PLACEHOLDER = "valor_dungeons.dev.";
    /**
     * Filled only by addPlaceholder and read by name() and state(), so a placeholder shows its
     * typed name and the state "placeholder". Entries are never removed one by one; the whole map
     * is cleared only when the server stops, so a name outlives the run it was added to.
     */
    private static final Map<UUID, String> PLACEHOLDERS = new HashMap<>();

    /** One plan per slot, generated on demand and kept. */
    private static final Map<Integer, SkullHavenDungeon> LAYOUTS =
            new ConcurrentHashMap<>();

    /** Tick-delayed actions, polled on the server tick. */
    private record Pending(long until, BooleanSupplier attempt,
                           Runnable timeout, Runnable after) {}

    /**
     * Each entry is added by later() and removed by tick() once its attempt succeeds, throws or
     * reaches its deadline. init() runs every remaining after() when the server is stopping, so
     * anything an entry holds is let go before shutdown.
     */
    private static final List<Pending> PENDING = new ArrayList<>();

    /**
     * Holds only static members and is never instantiated.
     */
    private DevCommand() {}

    /**
     * Hooks the queue to the server: tick() polls it at the end of every server tick. Without this
     * call, anything scheduled through later(), such as the keeper chunk search in withKeeper,
     * would never run and a chunk it force-loaded would never be released.
     */
    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(DevCommand::tick);
        // Before the worlds are saved, queued actions release what they hold, such as a forced chunk.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> PENDING.forEach(pending -> pending.after().run()));
        // The clear waits until the server has stopped, so the after() hooks run on
        // SERVER_STOPPING still find their entries; placeholders are dropped too, so a new server
        // start in the same process begins with an empty map.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            PENDING.clear();
            PLACEHOLDERS.clear();
        });
    }

    /**
     * The permission check sits on the dev node, so every subcommand built below inherits it
     * without checking again.
     */
    public static void register(
            CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("valor")
                .then(class_2170.method_9247("dev")
                        .requires(source -> source.method_9259(2))
                        .then(build())));
    }

    /**
     * The bare literal prints the help text; each child comes from its own builder method, except
     * clear and sound, which are single nodes built inline here.
     */
    private static LiteralArgumentBuilder<class_2168> build() {
        var dev = class_2170.method_9247("dungeon").executes(DevCommand::help);
        dev.then(run());
        dev.then(roster());
        dev.then(tp());
        dev.then(class_2170.method_9247("rooms").executes(DevCommand::rooms));
        dev.then(keeper());
        // Without an argument, clear credits the kills to the caller; the killer argument lets
        // another player take the credit.
        dev.then(class_2170.method_9247("clear")
                .executes(c -> clear(c, c.getSource().method_9207()))
                .then(class_2170.method_9244("killer", class_2186.method_9305())
                        .executes(c -> clear(c,
                                class_2186.method_9315(c, "killer")))));
        dev.then(spectre());
        dev.then(gate());
        dev.then(quest());
        dev.then(key());
        dev.then(souls());
        dev.then(tree());
        dev.then(class_2170.method_9247("sound")
                .then(class_2170.method_9244("id", class_2232.method_9441())
                        .executes(DevCommand::sound)));
        return dev;
    }

    // --- sound ------------------------------------------------------------

    private static int sound(CommandContext<class_2168> c) {
        // Only checks whether the id is a key of the class_7923.field_41172 registry; nothing is
        // played. The result is 1 when it is registered and 0 through fail() otherwise.
        class_2960 id = class_2232.method_9443(c, "id");
        if (!class_7923.field_41172.method_10250(id)) {
            return fail(c.getSource(), "Sound not registered: " + id);
        }
        ok(c.getSource(), "Sound registered: " + id);
        return 1;
    }

    // --- dungeon ----------------------------------------------------------

    /** Usage summary of {@code /valor dev dungeon ...}. */
    private static int help(CommandContext<class_2168> c) {
        // The text is a hand-written summary, so a subcommand added to build() needs its own line
        // here as well.
        ok(c.getSource(), String.join("\n",
                "/valor dev dungeon ([players] defaults to you):",
                " run | run start [dungeon] | run wipe | run release | "
                        + "run shut | run grace <player>",
                " roster add <name> | roster join <players>",
                " tp entrance|door|keeper|waystone | tp room <index>|"
                        + "<kind> [n] | tp structure <id>",
                " rooms | keeper [wake | kill [killer]] | clear [killer]",
                " spectre [players] | spectre fall [players] | "
                        + "spectre undo [players]",
                " gate tp [dungeon] | gate open [places] | gate shut",
                " quest [dungeon] [status|steps|set <step>|reset] "
                        + "[players] | quest deed [killer]",
                " key [list] | key [dungeon] grant|revoke [players]",
                " souls [dungeon] give|owe <count> [players]",
                " tree [dungeon] unlock|lock|fill|reset|refund|open "
                        + "[players]",
                " sound <id>"));
        return 1;
    }

    // --- run + roster -----------------------------------------------------

    private static LiteralArgumentBuilder<class_2168> run() {
        // The bare start uses firstBuilt(); named children are added only for dungeons whose
        // built() is true, so an unbuilt dungeon cannot be started by name.
        LiteralArgumentBuilder<class_2168> start =
                class_2170.method_9247("start").executes(c -> start(c, firstBuilt()));
        for (DungeonType dungeon : DungeonType.values()) {
            if (dungeon.built()) {
                start.then(class_2170.method_9247(dungeon.path())
                        .executes(c -> start(c, dungeon)));
            }
        }
        // shut routes to the same shutOwn handler as gate shut; grace takes a game-profile
        // argument so players who are offline can still be named.
        return class_2170.method_9247("run")
                .executes(DevCommand::runStatus)
                .then(start)
                .then(class_2170.method_9247("wipe").executes(DevCommand::wipe))
                .then(class_2170.method_9247("release").executes(DevCommand::release))
                .then(class_2170.method_9247("shut").executes(DevCommand::shutOwn))
                .then(class_2170.method_9247("grace").then(class_2170.method_9244("player",
                        class_2191.method_9329())
                        .executes(DevCommand::grace)));
    }

    /** Opens a solo run through {@link DungeonRuns#alone} and moves the
     *  caller in via {@link DungeonTravel#enter}. */
    private static int start(CommandContext<class_2168> c,
                             DungeonType dungeon)
            throws CommandSyntaxException {
        // mayEnter is checked before DungeonRuns.alone, so a refused entry never allocates a run;
        // the reason itself is shown to the player on the action bar, per the message.
        class_3222 player = c.getSource().method_9207();
        if (!DungeonTravel.mayEnter(player, dungeon)) {
            return fail(c.getSource(),
                    "Entry refused (see action bar)");
        }
        Run run = DungeonRuns.alone(player, dungeon);
        // If enter fails after the run was created, the command returns 0 without a message of its
        // own.
        if (!DungeonTravel.enter(player, run)) {
            return 0;
        }
        ok(c.getSource(), "Run started: slot " + run.slot()
                + " (" + dungeon.path() + "), solo, no door");
        return 1;
    }

    /** Your run if you are on one, otherwise every run. */
    private static int runStatus(CommandContext<class_2168> c) {
        class_2168 source = c.getSource();
        MinecraftServer server = source.method_9211();
        DungeonInstances ledger = DungeonInstances.get(server);
        // player is null when the source is not a player; then no own run is looked up and every
        // run is listed instead.
        class_3222 player = source.method_44023();
        Run run = player == null ? null : ledger.runOf(player.method_5667());
        if (run == null) {
            // The "Not on a run" line is added only for a player caller. This listing branch
            // returns 0 even when runs exist, so the command reports success only when it
            // describes the caller's own run.
            StringBuilder all = new StringBuilder(
                    player == null ? "" : "Not on a run\n")
                    .append("Runs: ");
            if (ledger.runs().isEmpty()) {
                all.append("none");
            }
            // Each run adds one line, such as "slot 3 (...): roster 2, fallen 1, has door, wiped";
            // the door, wiped and won tags are appended only when they apply.
            for (Run each : ledger.runs()) {
                all.append("\n slot ").append(each.slot())
                        .append(" (").append(each.dungeon().path())
                        .append("): roster ").append(each.roster().size())
                        .append(", fallen ").append(each.fallen().size())
                        .append(each.way() == null ? "" : ", has door")
                        .append(each.wiped() ? ", wiped" : "")
                        .append(DungeonRuns.won(server, each)
                                ? ", won" : "");
            }
            ok(source, all.toString());
            return 0;
        }
        ok(source, describe(server, run));
        return 1;
    }

    /** The full status of one run, roster included. */
    private static String describe(MinecraftServer server, Run run) {
        DungeonInstances ledger = DungeonInstances.get(server);
        // Door timings are measured against the time of server.method_30002(), the same world that
        // join and tpGate use as the overworld, so closesAt must be counted on that clock.
        long now = server.method_30002().method_8510();
        List<String> lines = new ArrayList<>();
        // A run without an opener reads "opened by command"; places taken and total places come
        // straight from the run.
        lines.add("Run: slot " + run.slot() + " ("
                + run.dungeon().path() + "), opened by "
                + (run.opener() == null ? "command"
                        : name(server, run.opener()))
                + ", places taken " + run.taken() + "/" + run.places());
        List<String> roster = new ArrayList<>();
        // Every roster id is named through name() and classified through state(), so placeholders
        // and offline members are listed too.
        for (UUID id : run.roster()) {
            roster.add(name(server, id) + " ["
                    + state(server, ledger, run, id) + "]");
        }
        lines.add(" roster (" + run.roster().size() + "): "
                + (roster.isEmpty() ? "empty" : String.join(", ", roster)));
        // A run without a way has no door at all; otherwise the gate position and the way's
        // dimension id are printed.
        Run.Way way = run.way();
        if (way == null) {
            lines.add(" door: none");
        } else {
            class_2338 gate = way.gate();
            String where = gate.method_10263() + " " + gate.method_10264() + " "
                    + gate.method_10260() + " ("
                    + way.dimension().method_29177() + ")";
            // A shut door takes priority; an unshut door counts as open only while
            // DungeonRuns.admitting agrees at this tick, and is reported as expired otherwise.
            if (way.isShut()) {
                lines.add(" door: " + where + ", shut");
            } else if (DungeonRuns.admitting(run, now)) {
                // Seconds left are remaining ticks divided by 20, truncated and clamped at 0, so a
                // closesAt 250 ticks after now prints 12 s. Free places are places minus taken,
                // also clamped at 0.
                lines.add(" door: " + where + ", open, "
                        + Math.max(0L, (way.closesAt() - now) / 20L)
                        + " s left, "
                        + Math.max(0, run.places() - run.taken()) + " free");
            } else {
                lines.add(" door: " + where + ", expired");
            }
        }
        // Each flag prints yes or no; won and over are asked of DungeonRuns and living inside of
        // DevAccess, each time the status is built.
        lines.add(" wiped: " + yes(run.wiped())
                + "  won: " + yes(DungeonRuns.won(server, run))
                + "  over: " + yes(DungeonRuns.over(server, run))
                + "  living inside: " + yes(DevAccess.livingInside(server, run)));
        // The scale shown is the roster size with a floor of 1, so an empty roster still reads 1.
        lines.add(" scale: " + Math.max(1, run.roster().size())
                + "  keeper: " + keeperState(server, run));
        return String.join("\n", lines);
    }

    private static String state(MinecraftServer server, DungeonInstances ledger,
                                Run run, UUID id) {
        // Placeholders have no player or profile behind them, so they are classified before any
        // lookup that would call them unknown.
        if (PLACEHOLDERS.containsKey(id)) {
            return "placeholder";
        }
        class_3222 player = server.method_3760().method_14602(id);
        // Unknown needs all three: not online, not recorded in any slot (slotOf below 0), and no
        // profile from method_3793. When method_3793 returns null, the profile test cannot pass,
        // so the id falls through to the classification below.
        if (player == null && ledger.slotOf(id) < 0
                && server.method_3793() != null
                && server.method_3793().method_14512(id).isEmpty()) {
            return "unknown";
        }
        // inside compares the ledger slot with this run's slot, so a member recorded in a
        // different slot counts as having left this run.
        boolean inside = ledger.slotOf(id) == run.slot();
        // Fallen members are checked in the order left, offline, dead; a fallen member who is
        // inside, online and alive reads spectre when method_7325 holds for them and plain fallen
        // otherwise.
        if (run.hasFallen(id)) {
            if (!inside) {
                return "fallen, left";
            }
            if (player == null) {
                return "fallen, offline";
            }
            if (!player.method_5805()) {
                return "fallen, dead";
            }
            return player.method_7325() ? "spectre" : "fallen";
        }
        // Living members who are inside the slot are further split by whether the world they stand
        // in is the dungeon's dimension.
        if (!inside) {
            return "left";
        }
        if (player == null) {
            return "living, offline";
        }
        return player.method_37908().method_27983()
                        .equals(run.dungeon().dimension())
                ? "living, inside" : "living, elsewhere";
    }

    private static String keeperState(MinecraftServer server, Run run) {
        // A cleared slot reports dead without touching the world, so this works even when the
        // dungeon dimension is missing.
        if (DungeonInstances.get(server).isCleared(run.slot())) {
            return "dead";
        }
        // Both a missing dungeon world and a keeper outside loaded chunks end as "not loaded".
        class_3218 world = server.method_3847(run.dungeon().dimension());
        class_1308 keeper = world == null ? null : keeper(world, run.slot());
        if (keeper == null) {
            return "not loaded";
        }
        // Health is formatted to whole points: 123.6 of 200 prints (124/200 hp).
        String health = String.format(Locale.ROOT,
                " (%.0f/%.0f hp)", keeper.method_6032(), keeper.method_6063());
        // While method_5987 holds for the keeper it has not begun fighting; BossFight.midCeremony
        // then separates speaking from waiting.
        if (keeper.method_5987()) {
            return (BossFight.midCeremony(run.slot())
                    ? "speaking" : "waiting") + health;
        }
        return "fighting" + health;
    }

    /** Marks the run wiped and kills every living member inside it. */
    private static int wipe(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        // The server is taken from the calling player, so the command needs a player source.
        MinecraftServer server = player.field_13995;
        DungeonInstances ledger = DungeonInstances.get(server);
        // ownRun throws when the caller has no run, so nothing below has to handle a null run.
        Run run = ownRun(player);
        if (DungeonRuns.won(server, run)) {
            return fail(c.getSource(), "Run already won, cannot wipe");
        }
        // Victims are gathered before DevAccess.wipe runs: online, not fallen, living by
        // Spectres.isLiving, recorded in this run's slot and standing in the dungeon dimension. A
        // member in any other world survives the wipe.
        List<class_3222> living = new ArrayList<>();
        for (UUID id : run.roster()) {
            class_3222 member = server.method_3760().method_14602(id);
            if (member != null && !run.hasFallen(id)
                    && Spectres.isLiving(member)
                    && ledger.slotOf(id) == run.slot()
                    && member.method_37908().method_27983()
                            .equals(run.dungeon().dimension())) {
                living.add(member);
            }
        }
        // Read before the wipe so the message can say whether the run was wiped already; the wipe
        // is applied either way.
        boolean already = run.wiped();
        DevAccess.wipe(server, run);
        // Caller dies last.
        living.sort(Comparator.comparing(member -> member == player));
        for (class_3222 member : living) {
            // Each member takes Float.MAX_VALUE damage from the source
            // method_48923().method_51847() builds; the returned count is of members hit, not of
            // confirmed deaths.
            member.method_5643(member.method_48923().method_51847(), Float.MAX_VALUE);
        }
        ok(c.getSource(), "Run wiped, " + living.size() + " member(s) killed"
                + (already ? " (already wiped)" : ""));
        return living.size();
    }

    /** Releases the run's spectres still inside: to beds while wiped, to
     *  their return points otherwise. */
    private static int release(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        MinecraftServer server = player.field_13995;
        Run run = ownRun(player);
        int released = 0;
        // The fallen collection is copied before the loop, so any change DevAccess.release makes
        // to the run cannot disturb the iteration.
        for (UUID id : List.copyOf(run.fallen())) {
            class_3222 spectre = server.method_3760().method_14602(id);
            // Only fallen members who are online, alive by method_5805 and still recorded in this
            // run's slot are released; the rest are left as they are and not counted.
            if (spectre != null && spectre.method_5805()
                    && DungeonInstances.get(server).slotOf(id) == run.slot()) {
                DevAccess.release(spectre, run.dungeon());
                released++;
            }
        }
        // The destination named in the message follows run.wiped() as read after all releases.
        ok(c.getSource(), "Released " + released + " spectre(s)"
                + (run.wiped() ? " to beds (run wiped)"
                : " to return points"));
        return released;
    }

    /** Shuts your run's door; with no run, the door of the gate within
     *  24 blocks. */
    private static int shutOwn(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        // The caller's own run wins even when a different gate stands nearby; the 24-block gate
        // search is only the fallback.
        Run run = DungeonInstances.get(player.field_13995)
                .runOf(player.method_5667());
        if (run == null) {
            run = gateRun(player);
        }
        // One message covers all three refusals: no run found, a run without a door, or a door
        // that is already shut.
        if (run == null || run.way() == null || run.way().isShut()) {
            return fail(c.getSource(), "No open door on your run or within 24 blocks");
        }
        DungeonInstances.get(player.field_13995).shut(run);
        ok(c.getSource(), "Door of slot " + run.slot() + " shut");
        return 1;
    }

    /** Lapses the logout grace of offline players through
     *  {@link DevAccess#lapseGrace}. */
    private static int grace(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        MinecraftServer server = c.getSource().method_9211();
        int lapsed = 0;
        // Online players are refused because the grace applies to a logout; each name reports on
        // its own line and the result counts only lapses that took effect.
        for (GameProfile profile : class_2191.method_9330(c, "player")) {
            if (server.method_3760().method_14602(profile.getId()) != null) {
                fail(c.getSource(), profile.getName() + " is online");
                continue;
            }
            if (DevAccess.lapseGrace(profile.getId())) {
                lapsed++;
                ok(c.getSource(), profile.getName() + ": grace lapsed");
            } else {
                fail(c.getSource(), profile.getName()
                        + ": no logout since server start");
            }
        }
        return lapsed;
    }

    // --- roster -----------------------------------------------------------

    private static LiteralArgumentBuilder<class_2168> roster() {
        // add takes a single word as the placeholder name; join takes a player selector.
        return class_2170.method_9247("roster")
                // Bare roster shows the same status as run.
                .executes(DevCommand::runStatus)
                .then(class_2170.method_9247("add").then(class_2170.method_9244("name", StringArgumentType.word())
                        .executes(DevCommand::addPlaceholder)))
                .then(class_2170.method_9247("join").then(class_2170.method_9244("players", class_2186.method_9308())
                        .executes(DevCommand::join)));
    }

    /** Adds a placeholder roster member through {@link DungeonInstances#join}
     *  and rescales the run. */
    private static int addPlaceholder(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        Run run = ownRun(player);
        String name = StringArgumentType.getString(c, "name");
        // The id is computed from PLACEHOLDER plus the typed name rather than from any player, so
        // it names no real account.
        UUID id = class_4844.method_43344(PLACEHOLDER + name);
        // A false join means the id is already on the roster; the name is stored only after a join
        // that succeeded.
        if (!DungeonInstances.get(player.field_13995).join(run, id)) {
            return fail(c.getSource(), name + " already on roster");
        }
        PLACEHOLDERS.put(id, name);
        // Rescaling needs the dungeon world loaded; when method_3847 finds none, the roster still
        // grows but the run's scaling is left as it was.
        class_3218 world = player.field_13995
                .method_3847(run.dungeon().dimension());
        if (world != null) {
            DungeonScaling.rescale(world, run);
        }
        ok(c.getSource(), "Added placeholder " + name
                + ", roster " + run.roster().size());
        return 1;
    }

    /** Party join through {@link DungeonTravel#enter}: anyone currently in a
     *  dungeon dimension is first moved to your return point. */
    private static int join(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        MinecraftServer server = player.field_13995;
        DungeonInstances ledger = DungeonInstances.get(server);
        // The caller must be on a run; each selected player is then checked and entered
        // independently, so one refusal does not stop the rest.
        Run run = ownRun(player);
        int joined = 0;
        for (class_3222 member : class_2186.method_9312(c, "players")) {
            String who = member.method_7334().getName();
            // Selecting yourself is skipped silently, with no failure line.
            if (member == player) {
                continue;
            }
            // Members who have fallen on this run cannot rejoin it, and anyone recorded inside a
            // slot is refused, the message telling this run apart from another dungeon.
            if (run.hasFallen(member.method_5667())) {
                fail(c.getSource(), who + " has fallen on this run");
                continue;
            }
            if (ledger.isInside(member.method_5667())) {
                fail(c.getSource(), who + (ledger.slotOf(member.method_5667())
                        == run.slot() ? " already in this run"
                                : " is in another dungeon"));
                continue;
            }
            // A player standing in a dungeon dimension without a ledger slot is first moved out.
            // The destination is the caller's return point, not the member's; with no return
            // point, or its world missing, the overworld spawn is used.
            if (DungeonType.isDungeonDimension(
                    member.method_37908().method_27983())) {
                ReturnPoint home = ledger.returnPointOf(player.method_5667());
                class_3218 world = home == null ? server.method_30002()
                        : server.method_3847(home.dimension());
                if (world == null) {
                    world = server.method_30002();
                }
                // A return point gives exact coordinates; the spawn block position is turned into
                // a point through method_24955.
                var at = home == null ? class_243.method_24955(world.method_43126())
                        : new class_243(home.x(), home.y(), home.z());
                member.method_14251(world, at.field_1352, at.field_1351, at.field_1350,
                        member.method_36454(), member.method_36455());
            }
            // Only successful entries count and report; when enter refuses, no line is printed
            // here.
            if (DungeonTravel.enter(member, run)) {
                joined++;
                ok(c.getSource(), who + " joined, roster " + run.roster().size());
            }
        }
        return joined;
    }

    // --- tp ---------------------------------------------------------------

    private static LiteralArgumentBuilder<class_2168> tp() {
        // The argument type already refuses negative indexes; the upper bound is checked in
        // tpRoomIndex against the plan.
        var room = class_2170.method_9247("room")
                .then(class_2170.method_9244("index", IntegerArgumentType.integer(0))
                        .executes(c -> tpRoomIndex(c,
                                IntegerArgumentType.getInteger(c, "index"))));
        // Each RoomKind value becomes a literal of its lowercased name; without n the first room
        // of that kind is used, and n counts from 1.
        for (RoomKind kind : RoomKind.values()) {
            room.then(class_2170.method_9247(kind.name().toLowerCase(Locale.ROOT))
                    .executes(c -> tpRoomKind(c, kind, 1))
                    .then(class_2170.method_9244("n", IntegerArgumentType.integer(1))
                            .executes(c -> tpRoomKind(c, kind,
                                    IntegerArgumentType.getInteger(c, "n")))));
        }
        return class_2170.method_9247("tp")
                .then(class_2170.method_9247("entrance").executes(DevCommand::tpEntrance))
                .then(class_2170.method_9247("door").executes(DevCommand::tpDoor))
                .then(class_2170.method_9247("keeper").executes(DevCommand::tpKeeper))
                .then(class_2170.method_9247("waystone").executes(DevCommand::tpWaystone))
                .then(room)
                .then(class_2170.method_9247("structure").then(class_2170.method_9244("structure",
                        class_7079.method_41224(class_7924.field_41246))
                        .executes(DevCommand::tpStructure)));
    }

    /** Where a dev teleport lands: the caller, the dungeon level, the slot
     *  and its layout. */
    private record Where(class_3222 player, class_3218 world,
                         int slot, SkullHavenDungeon layout) {

        /** A local (x, z) in this slot's build. */
        double x(double x) { return DungeonSlots.originX(slot) + x; }
        /**
         * Both helpers only add the slot origin; y is never shifted, so plan heights are used as
         * world heights.
         */
        double z(double z) { return DungeonSlots.originZ(slot) + z; }
    }

    /** Resolves the slot you stand in, else the slot of your run. */
    private static Where where(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        MinecraftServer server = player.field_13995;
        DungeonInstances ledger = DungeonInstances.get(server);
        // here is non-null only when the caller stands in a dimension that DungeonType.of
        // recognises.
        DungeonType here = DungeonType.of(player.method_37908().method_27983());
        int slot;
        DungeonType dungeon;
        if (here != null && DungeonSlots.slotAt(
                player.method_31477(), player.method_31479()) >= 0) {
            // A caller standing inside some slot's area uses that slot whether or not it is their
            // run, so any slot can be inspected by walking into it.
            slot = DungeonSlots.slotAt(player.method_31477(), player.method_31479());
            dungeon = here;
        } else {
            // Otherwise the slot comes from the ledger; a negative slotOf means the caller is in
            // no slot, which the check below turns into an error.
            slot = ledger.slotOf(player.method_5667());
            Run run = ledger.run(slot);
            dungeon = run == null ? firstBuilt() : run.dungeon();
        }
        if (slot < 0) {
            throw error("Not in a dungeon. Try: run start");
        }
        // The dimension is looked up per dungeon type; a world created without it makes every
        // slot-based dev command fail with this message.
        class_3218 world = server.method_3847(dungeon.dimension());
        if (world == null) {
            throw error("No " + dungeon.path() + " dimension in this world");
        }
        return new Where(player, world, slot, layout(slot));
    }

    /** The generated plan for the slot's seed. */
    private static SkullHavenDungeon layout(int slot) {
        // Generated once per slot from DungeonSlots.seedFor and then reused; computeIfAbsent on
        // the ConcurrentHashMap builds it at most once per slot. Nothing in this class removes
        // entries, so a plan stays cached for the life of the process.
        return LAYOUTS.computeIfAbsent(slot, s ->
                SkullHavenDungeon.generate(DungeonSlots.seedFor(s)));
    }

    private static int tpEntrance(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        Where at = where(c);
        SkullHavenDungeon layout = at.layout();
        // The +0.5 centres the player in the entry block on x and z; the plan's entry height and
        // rotation are used as given, with level pitch.
        teleport(at.player(), at.world(), new class_243(
                at.x(layout.entryX() + 0.5), layout.entryY(),
                at.z(layout.entryZ() + 0.5)),
                layout.entryYRot(), 0.0F);
        ok(c.getSource(), "At entrance, slot " + at.slot());
        return 1;
    }

    /** Inside the doorway into the last room, facing the room. */
    private static int tpDoor(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        Where at = where(c);
        Doorway door = at.layout().plan().bossDoorway();
        Room boss = at.layout().plan().boss();
        // Both the doorway and the last room must exist in the plan, otherwise the command fails.
        if (door == null || boss == null) {
            throw error("Slot " + at.slot() + ": no doorway into last room");
        }
        // high is true when the last room begins one block past the doorway's high end. Example
        // along x: door lo 10, hi 12, boss x0 13 gives high, travel 11, so the player stands at
        // local x 11 facing EAST; otherwise travel is lo + 1 and the face is WEST, or NORTH across
        // z.
        boolean high = (door.alongX() ? boss.x0() : boss.z0()) == door.hi() + 1;
        int travel = high ? door.hi() - 1 : door.lo() + 1;
        // alongX means the passage runs along x, so travel is the x coordinate and door.along()
        // the z; the two swap for a passage along z.
        int lx = door.alongX() ? travel : door.along();
        int lz = door.alongX() ? door.along() : travel;
        Face in = door.alongX()
                ? (high ? Face.EAST : Face.WEST)
                : (high ? Face.SOUTH : Face.NORTH);
        // y 65 is only where the search starts; stand() looks up to 4 blocks out and a few blocks
        // down or up to 8 blocks up for a spot that fits.
        class_243 spot = stand(at.world(), at.x(lx + 0.5), 65, at.z(lz + 0.5));
        teleport(at.player(), at.world(), spot, yaw(in), 0.0F);
        ok(c.getSource(), "At last room door ("
                + boss.kind().name().toLowerCase(Locale.ROOT)
                + "), slot " + at.slot());
        return 1;
    }

    /** Six blocks out in front of the keeper's post, facing the keeper. */
    private static int tpKeeper(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        Where at = where(c);
        var keeper = keeperPost(at.layout());
        if (keeper == null) {
            throw error("No keeper in this plan");
        }
        // A keeper post without a facing is treated as facing NORTH.
        Face facing = keeper.facing() == null ? Face.NORTH : keeper.facing();
        // Example with stepX 1 and stepZ 0: a post at local (40, 70, 20) starts the search at
        // local (46.5, 70, 20.5); the view is then turned to the opposite face, back at the
        // keeper, with pitch -10.
        class_243 spot = stand(at.world(),
                at.x(keeper.x() + facing.stepX() * 6 + 0.5), keeper.y(),
                at.z(keeper.z() + facing.stepZ() * 6 + 0.5));
        teleport(at.player(), at.world(), spot, yaw(opposite(facing)), -10.0F);
        ok(c.getSource(), "At keeper's step, in wake range");
        return 1;
    }

    /** Two blocks from the waystone toward the keeper's facing side,
     *  facing the waystone. */
    private static int tpWaystone(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        Where at = where(c);
        WaySpot way = at.layout().wayOut();
        if (way == null) {
            throw error("Slot " + at.slot() + ": no waystone in plan");
        }
        var keeper = keeperPost(at.layout());
        // The waystone offset also uses the keeper's facing, falling back to NORTH when there is
        // no keeper or it has no facing.
        Face toNave = keeper == null || keeper.facing() == null
                ? Face.NORTH : keeper.facing();
        // Two blocks along that direction: a waystone at local x 30 with stepX 1 starts the search
        // at 32.5, and the view is turned back toward the waystone with pitch 20.
        class_243 spot = stand(at.world(),
                at.x(way.x() + toNave.stepX() * 2 + 0.5), way.y(),
                at.z(way.z() + toNave.stepZ() * 2 + 0.5));
        teleport(at.player(), at.world(), spot,
                yaw(opposite(toNave)), 20.0F);
        ok(c.getSource(), "At waystone, in keeper wake range");
        return 1;
    }

    /** By index into the plan's rooms. */
    private static int tpRoomIndex(CommandContext<class_2168> c, int index)
            throws CommandSyntaxException {
        Where at = where(c);
        List<Room> rooms = at.layout().plan().rooms();
        // Indexes 0 to size - 1 are valid; anything at or past the size throws with the valid
        // range in the message.
        if (index >= rooms.size()) {
            throw error("Slot " + at.slot() + ": no room " + index + " (0-"
                    + (rooms.size() - 1) + ")");
        }
        return tpRoom(c, at, rooms.get(index), index);
    }

    private static int tpRoomKind(CommandContext<class_2168> c,
                                  RoomKind kind, int nth) throws CommandSyntaxException {
        Where at = where(c);
        List<Room> rooms = at.layout().plan().rooms();
        // seen counts rooms of the kind in plan order and the nth match wins; the index passed on
        // is the room's position in the full list, the same number rooms prints. Asking for n 3
        // when only two exist throws "has 2".
        int seen = 0;
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).kind() == kind && ++seen == nth) {
                return tpRoom(c, at, rooms.get(i), i);
            }
        }
        throw error("Slot " + at.slot() + " has " + seen + " "
                + kind.name().toLowerCase(Locale.ROOT) + "(s)");
    }

    /** Just inside the room's first adjoining doorway, facing in; the room
     *  center when no doorway adjoins it. */
    private static int tpRoom(CommandContext<class_2168> c, Where at,
                              Room room, int index) {
        // The yaw starts at 0 and stays there when inside() falls back to the room centre; the
        // array lets inside() hand a yaw back beside the point.
        float[] yaw = {0};
        class_243 inside = inside(at, room, yaw);
        teleport(at.player(), at.world(), inside, yaw[0], 0.0F);
        // One room can carry both tags, in which case both print.
        ok(c.getSource(), "At room " + index + " ("
                + room.kind().name().toLowerCase(Locale.ROOT) + ")"
                + (room == at.layout().plan().boss() ? ", last room" : "")
                + (room == at.layout().plan().entrance() ? ", entrance" : ""));
        return 1;
    }

    /** A stand point inside the room, just past the wall of the first
     *  doorway that adjoins it, facing into the room; falls back to the room
     *  center. The yaw is passed back through {@code yawOut[0]}. */
    private static class_243 inside(Where at, Room room, float[] yawOut) {
        // Wall thickness is 0 when the room has no shape, so the stand point then sits one block
        // in from the room's edge.
        int thickness = room.shape() == null ? 0 : room.shape().wallThickness();
        for (Doorway door : at.layout().plan().doorways()) {
            // lo and hi are the room's bounds on the passage's travel axis, acrossLo and acrossHi
            // its bounds on the other; a doorway whose along coordinate falls outside the across
            // span cannot touch this room.
            int lo = door.alongX() ? room.x0() : room.z0();
            int hi = door.alongX() ? room.x1() : room.z1();
            int acrossLo = door.alongX() ? room.z0() : room.x0();
            int acrossHi = door.alongX() ? room.z1() : room.x1();
            if (door.along() < acrossLo || door.along() > acrossHi) {
                continue;
            }
            int travel;
            Face in;
            // A doorway adjoins the room when the room begins one block past its high end or ends
            // one block before its low end. Along x: room x0 20, thickness 2, door hi 19 gives
            // travel 23 facing EAST; room x1 9, door lo 10 gives travel 6 facing WEST.
            if (lo == door.hi() + 1) {
                travel = lo + thickness + 1;
                in = door.alongX() ? Face.EAST : Face.SOUTH;
            } else if (hi == door.lo() - 1) {
                travel = hi - thickness - 1;
                in = door.alongX() ? Face.WEST : Face.NORTH;
            } else {
                // A doorway that lies within the across span but touches neither end of the room
                // is skipped.
                continue;
            }
            int lx = door.alongX() ? travel : door.along();
            int lz = door.alongX() ? door.along() : travel;
            // The first matching doorway in doorways() order wins, so the stand point depends on
            // that order.
            yawOut[0] = yaw(in);
            return stand(at.world(), at.x(lx + 0.5), 65, at.z(lz + 0.5));
        }
        // With no adjoining doorway the search starts at the room's midpoint at y 65, and the yaw
        // is left untouched.
        return stand(at.world(), at.x(room.midX() + 0.5), 65,
                at.z(room.midZ() + 0.5));
    }

    /** Every room with index, kind, bounds, chest count, and whether you
     *  stand inside it. */
    private static int rooms(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        Where at = where(c);
        List<Room> rooms = at.layout().plan().rooms();
        // The caller's world position is turned into local plan coordinates; when roomAt finds no
        // room, no row is marked as yours.
        Room mine = at.layout().plan().roomAt(
                DungeonSlots.localX(at.player().method_31477()),
                DungeonSlots.localZ(at.player().method_31479()));
        List<String> lines = new ArrayList<>();
        lines.add("Slot " + at.slot() + ": " + rooms.size() + " rooms");
        for (int i = 0; i < rooms.size(); i++) {
            Room room = rooms.get(i);
            int chests = 0;
            // Chests are counted by testing every loot spot's x and z against the room's bounds.
            for (LootSpot loot : at.layout().lootSpots()) {
                chests += room.contains(loot.x(), loot.z()) ? 1 : 0;
            }
            // Each row is the index two wide, the lowercase kind padded to 14, then x0,z0..x1,z1
            // with each number three wide, followed by any chest, entrance, last room and you
            // tags.
            lines.add(String.format(Locale.ROOT,
                    " %2d %-14s %3d,%3d..%3d,%3d%s%s%s%s", i,
                    room.kind().name().toLowerCase(Locale.ROOT),
                    room.x0(), room.z0(), room.x1(), room.z1(),
                    chests > 0 ? "  chest x" + chests : "",
                    room == at.layout().plan().entrance() ? "  (entrance)" : "",
                    room == at.layout().plan().boss() ? "  (last room)" : "",
                    room == mine ? "  <- you" : ""));
        }
        ok(c.getSource(), String.join("\n", lines));
        // The result is the number of rooms in the plan.
        return rooms.size();
    }

    /** Locates the nearest start of the structure and stands you on solid
     *  ground inside one of its pieces. */
    private static int tpStructure(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        // The caller must be outside every dungeon slot; refuseInside throws otherwise, before any
        // search starts.
        refuseInside(player);
        class_6880.class_6883<class_3195> structure = class_7079.method_43779(c, "structure");
        class_3218 world = player.method_51469();
        // build is false, so the start's chunks are not preloaded here; fits() loads each chunk as
        // it probes it.
        class_3449 start = locate(world, structure, player.method_24515(),
                false);
        if (start == null) {
            throw error("No " + structure.method_40237().method_29177()
                    + " within 100 chunks");
        }
        // Pieces are tried in the order the start returns them; the first with a spot that fits
        // wins, and the caller keeps their own yaw.
        for (class_3443 piece : start.method_14963()) {
            class_243 spot = standIn(world, piece.method_14935());
            if (spot != null) {
                teleport(player, world, spot, player.method_36454(), 0.0F);
                ok(c.getSource(), "In "
                        + structure.method_40237().method_29177()
                        + " at " + class_2338.method_49638(spot).method_23854());
                return 1;
            }
        }
        throw error("Found " + structure.method_40237().method_29177()
                + ", nowhere to stand");
    }

    // --- keeper / clear / spectre / gate ----------------------------------

    private static LiteralArgumentBuilder<class_2168> keeper() {
        // Without an argument, keeper prints status; kill credits the caller unless a killer is
        // named.
        return class_2170.method_9247("keeper")
                .executes(DevCommand::keeperStatus)
                .then(class_2170.method_9247("wake").executes(DevCommand::wake))
                .then(class_2170.method_9247("kill")
                        .executes(c -> killKeeper(c, c.getSource().method_9207()))
                        .then(class_2170.method_9244("killer", class_2186.method_9305())
                                .executes(c -> killKeeper(c,
                                        class_2186.method_9315(c, "killer")))));
    }

    private static int keeperStatus(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        Where at = where(c);
        MinecraftServer server = at.world().method_8503();
        // A cleared slot reads dead before any entity search.
        if (DungeonInstances.get(server).isCleared(at.slot())) {
            ok(c.getSource(), "Keeper of slot " + at.slot() + ": dead");
            return 1;
        }
        class_1308 keeper = keeper(at.world(), at.slot());
        // Returns 0 when the keeper is not loaded; unlike wake and kill, status never force-loads
        // the chunk.
        if (keeper == null) {
            ok(c.getSource(), "Keeper of slot " + at.slot()
                    + " not loaded. Try: tp keeper");
            return 0;
        }
        List<String> tags = new ArrayList<>();
        // Only tags starting with valor_dungeons are shown.
        for (String tag : keeper.method_5752()) {
            if (tag.startsWith("valor_dungeons")) {
                tags.add(tag);
            }
        }
        // After the state word, method_5655 adds ", invulnerable" and BossFight.held adds ",
        // held".
        ok(c.getSource(), String.format(Locale.ROOT,
                "Keeper of slot %d: %s\n at: %s\n hp: %.0f/%.0f\n state: %s%s%s\n tags: %s",
                at.slot(), class_7923.field_41177.method_10221(keeper.method_5864()),
                keeper.method_24515().method_23854(),
                keeper.method_6032(), keeper.method_6063(),
                keeper.method_5987()
                        ? (BossFight.midCeremony(at.slot()) ? "speaking" : "waiting")
                        : "fighting", keeper.method_5655() ? ", invulnerable" : "",
                BossFight.held(keeper) ? ", held" : "", tags));
        return 1;
    }

    /** Wakes the waiting keeper through {@link DevAccess#wake}; the chunk
     *  stays loaded until the ceremony ends. */
    private static int wake(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        Where at = where(c);
        class_2168 source = c.getSource();
        // The hold is only scheduled when the keeper had to be loaded; a keeper already loaded is
        // woken at once without any chunk forcing.
        return withKeeper(source, at, keeper -> {
            if (DevAccess.wake(keeper)) {
                ok(source, "Keeper woken");
            } else {
                fail(source, "Keeper not waiting (already spoke or fighting)");
            }
        }, () -> !BossFight.midCeremony(at.slot()));
    }

    /** Kills the keeper, credited to the given killer (default you). */
    private static int killKeeper(CommandContext<class_2168> c,
                                  class_3222 killer)
            throws CommandSyntaxException {
        Where at = where(c);
        class_2168 source = c.getSource();
        // No hold is asked for, so once the keeper is found and killed the forced chunk is
        // released by the search entry's after hook.
        return withKeeper(source, at, keeper -> {
            if (killWithCredit(keeper, killer)) {
                ok(source, "Keeper killed, credited to "
                        + killer.method_7334().getName());
            } else {
                fail(source, "Kill failed: damage cancelled");
            }
        }, null);
    }

    /** Every loaded watch mob in your current room dies, credited to the
     *  given killer (default you). The keeper is spared. */
    private static int clear(CommandContext<class_2168> c,
                             class_3222 killer)
            throws CommandSyntaxException {
        Where at = where(c);
        // The caller's position picks the room in the plan; standing in a corridor gap or outside
        // every room throws.
        Room room = at.layout().plan().roomAt(
                DungeonSlots.localX(at.player().method_31477()),
                DungeonSlots.localZ(at.player().method_31479()));
        if (room == null) {
            throw error("Not in a room");
        }
        int killed = 0;
        // The query box spans the room's full height; only living mobs tagged valor_dungeons.watch
        // and not tagged valor_dungeons.keeper are taken. Mobs in unloaded chunks are not found.
        for (class_1308 mob : at.world().method_8390(class_1308.class,
                roomBox(at.world(), at.slot(), room), mob -> mob.method_5805()
                        && mob.method_5752().contains("valor_dungeons.watch")
                        && !mob.method_5752().contains("valor_dungeons.keeper"))) {
            // Only confirmed deaths are counted.
            killed += killWithCredit(mob, killer) ? 1 : 0;
        }
        ok(c.getSource(), "Killed " + killed + " watch mob(s) in "
                + room.kind().name().toLowerCase(Locale.ROOT)
                + ", credited to " + killer.method_7334().getName());
        return killed;
    }

    /** True when the kill registered as death (damage events can cancel). */
    private static boolean killWithCredit(class_1308 mob, class_3222 by) {
        // The damage source is built from the class_8111.field_44869 entry with the killer
        // attached, so the death is credited to that player.
        class_6880<class_8110> kill = mob.method_37908().method_30349()
                .method_30530(class_7924.field_42534)
                .method_40290(class_8111.field_44869);
        // Float.MAX_VALUE damage is meant to exceed any health the mob has.
        mob.method_5643(new class_1282(kill, by), Float.MAX_VALUE);
        // Read after the hit because damage events can cancel and leave the mob alive.
        return mob.method_29504();
    }

    /** The living, loaded keeper in the slot's last room, if any. */
    @Nullable
    private static class_1308 keeper(class_3218 world, int slot) {
        // Only the plan's last room is searched; a plan without one has no keeper here.
        Room room = layout(slot).plan().boss();
        if (room == null) {
            return null;
        }
        // If several living tagged mobs stand in the room, the first the world returns is used.
        List<class_1308> found = world.method_8390(class_1308.class,
                roomBox(world, slot, room),
                keeper -> keeper.method_5805()
                        && keeper.method_5752().contains("valor_dungeons.keeper"));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Lets withKeeper run the same action either at once or later from the tick queue.
     */
    @FunctionalInterface
    private interface KeeperAction {
        void act(class_1308 keeper);
    }

    /** Runs {@code action} on the keeper. A loaded keeper gets it at once;
     *  otherwise its chunk is force-loaded and polled for up to 10 s, and
     *  with {@code holdUntil} the chunk stays forced until that holds or
     *  30 s pass. A chunk that was already forced is left forced. */
    private static int withKeeper(class_2168 source, Where at,
                                  KeeperAction action,
                                  @Nullable BooleanSupplier holdUntil)
            throws CommandSyntaxException {
        MinecraftServer server = at.world().method_8503();
        // A cleared slot throws at once, before any chunk is forced.
        if (DungeonInstances.get(server).isCleared(at.slot())) {
            throw error("Keeper of slot " + at.slot() + " already dead");
        }
        class_1308 loaded = keeper(at.world(), at.slot());
        // A loaded keeper gets the action immediately; holdUntil is ignored in this path because
        // nothing was forced.
        if (loaded != null) {
            action.act(loaded);
            return 1;
        }
        var post = keeperPost(at.layout());
        if (post == null) {
            throw error("No keeper in this plan");
        }
        // The post's local x and z are shifted to world coordinates through Where before the chunk
        // is taken.
        class_1923 chunk = new class_1923(class_2338.method_49637(
                at.x(post.x()), post.y(), at.z(post.z())));
        class_3218 world = at.world();
        // Whether the chunk was already forced is remembered so unforce only undoes what this call
        // did; method_8324 gives the key the forced set holds.
        boolean forced = world.method_17984().contains(chunk.method_8324());
        if (!forced) {
            world.method_17988(chunk.field_9181, chunk.field_9180, true);
        }
        // Every exit path ends here: after the search when there is nothing to hold (the action
        // done or failed, or the 10 s timeout), when the hold ends, or when the server stops.
        Runnable unforce = () -> {
            if (!forced) {
                world.method_17988(chunk.field_9181, chunk.field_9180, false);
            }
        };
        // Set once the hold takes the chunk over from the search.
        boolean[] held = {false};
        ok(source, "Keeper not loaded, loading its chunk");
        // 200 ticks is 10 s at 20 ticks per second. The attempt returns false until the keeper
        // appears, so it retries every tick, and the action runs once when it succeeds.
        later(server, 200, () -> {
            class_1308 arrived = keeper(world, at.slot());
            if (arrived == null) {
                return false;
            }
            action.act(arrived);
            if (holdUntil != null) {
                held[0] = true;
                // The hold is a second queue entry whose attempt is holdUntil, with a timeout that
                // does nothing and unforce as its after, so it owns the release. Added during
                // tick(), it first runs on the next pass.
                later(server, 600, holdUntil, () -> { }, unforce);
            }
            return true;
        }, () -> fail(source, "Keeper not found in its chunk after 10 s."
                + " Try: tp keeper"), () -> {
            // The release is skipped when the hold has taken the chunk over; unforcing here would
            // drop the chunk while the hold still needs it.
            if (!held[0]) {
                unforce.run();
            }
        });
        // Returns 1 as soon as the search is queued, whatever its later outcome.
        return 1;
    }

    @Nullable
    private static MobSpot keeperPost(SkullHavenDungeon layout) {
        // The first KEEPER spot in plan order is used; any later ones are ignored.
        for (MobSpot spot : layout.mobSpots()) {
            if (spot.watch() == MobSpot.Watch.KEEPER) {
                return spot;
            }
        }
        return null;
    }

    private static class_238 roomBox(class_3218 world, int slot, Room room) {
        int x = DungeonSlots.originX(slot), z = DungeonSlots.originZ(slot);
        // Room bounds are inclusive block coordinates, so 1 is added on the max side: x0 0 to x1 9
        // gives a box 10 blocks wide from the slot origin. On y the box runs from the world's
        // method_31607 to its method_31600.
        return new class_238(x + room.x0(), world.method_31607(), z + room.z0(),
                x + room.x1() + 1, world.method_31600(), z + room.z1() + 1);
    }

    private static LiteralArgumentBuilder<class_2168> spectre() {
        // Three forPlayers nodes with one shape: DevAccess returns null on success or a reason
        // string, and each node counts and returns its successes. spectre, spectre fall and
        // spectre undo each take an optional player selector.
        return forPlayers(class_2170.method_9247("spectre"), (c, players) -> {
            int done = 0;
            for (class_3222 player : players) {
                String why = DevAccess.keep(player);
                if (why == null) {
                    done++;
                    ok(c.getSource(), player.method_7334().getName()
                            + ": kept as spectre");
                } else {
                    fail(c.getSource(), player.method_7334().getName()
                            + ": " + why);
                }
            }
            return done;
        }).then(forPlayers(class_2170.method_9247("fall"), (c, players) -> {
            int done = 0;
            for (class_3222 player : players) {
                String why = DevAccess.fall(player);
                if (why == null) {
                    done++;
                    ok(c.getSource(), player.method_7334().getName()
                            + ": kept (death sequence played)");
                } else {
                    fail(c.getSource(), player.method_7334().getName()
                            + ": " + why);
                }
            }
            return done;
        })).then(forPlayers(class_2170.method_9247("undo"), (c, players) -> {
            int done = 0;
            for (class_3222 player : players) {
                String why = DevAccess.unkeep(player);
                if (why == null) {
                    done++;
                    ok(c.getSource(), player.method_7334().getName()
                            + ": restored to living");
                } else {
                    fail(c.getSource(), player.method_7334().getName()
                            + ": " + why);
                }
            }
            return done;
        }));
    }

    private static LiteralArgumentBuilder<class_2168> gate() {
        // gate tp without a name uses the first built dungeon; named forms exist only for built
        // dungeons.
        var tp = class_2170.method_9247("tp")
                .executes(c -> tpGate(c, firstBuilt()));
        for (DungeonType dungeon : DungeonType.values()) {
            if (dungeon.built()) {
                tp.then(class_2170.method_9247(dungeon.path())
                        .executes(c -> tpGate(c, dungeon)));
            }
        }
        // open without places passes -1, which openGate reads as a request for the
        // DungeonRuns.open overload without a count; an explicit count must be 1 to 64.
        return class_2170.method_9247("gate")
                .then(tp)
                .then(class_2170.method_9247("open")
                        .executes(c -> openGate(c, -1))
                        .then(class_2170.method_9244("places", IntegerArgumentType.integer(1, 64))
                                .executes(c -> openGate(c,
                                        IntegerArgumentType.getInteger(c, "places")))))
                .then(class_2170.method_9247("shut").executes(DevCommand::shutOwn));
    }

    /** Seven blocks in front of the nearest overworld gate of the dungeon,
     *  facing it. The search starts from you in the overworld, otherwise
     *  from the world spawn. */
    private static int tpGate(CommandContext<class_2168> c,
                              DungeonType dungeon)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        // Refused inside a dungeon slot; the gate search itself always runs in the overworld.
        refuseInside(player);
        MinecraftServer server = player.field_13995;
        class_3218 overworld = server.method_30002();
        // The gate structure key is the dungeon path plus _gate, in this mod's namespace through
        // ValorDungeons.id; a missing registration throws.
        class_5321<class_3195> key = class_5321.method_29179(class_7924.field_41246,
                ValorDungeons.id(dungeon.path() + "_gate"));
        class_6880<class_3195> structure = overworld.method_30349()
                .method_30530(class_7924.field_41246).method_40264(key)
                .orElseThrow(() -> error("Structure "
                        + key.method_29177() + " not registered"));
        // The search starts from the player only when the player's world is the overworld itself;
        // from any other world it starts at the overworld spawn.
        class_2338 from = player.method_37908() == overworld
                ? player.method_24515() : overworld.method_43126();
        // build is true, so every chunk of the start's box is loaded and the block scan below
        // reads real blocks.
        class_3449 start = locate(overworld, structure, from, true);
        if (start == null) {
            throw error("No " + dungeon.path() + " gate within 100 chunks"
                    + " of " + from.method_23854());
        }
        class_3341 box = start.method_14969();
        class_2338 gate = null;
        // The structure is loaded (locate builds it), so block reads work.
        for (class_2338 at : class_2338.method_10094(box.method_35415(), box.method_35416(),
                box.method_35417(), box.method_35418(), box.method_35419(), box.method_35420())) {
            if (overworld.method_8320(at).method_26204()
                    instanceof DungeonGateBlock) {
                gate = at.method_10062();
                break;
            }
        }
        // A site without a gate block still moves the player, to the surface at the box centre by
        // the field_13203 heightmap, then reports failure with 0.
        if (gate == null) {
            class_243 middle = stand(overworld, box.method_22874().method_10263() + 0.5,
                    overworld.method_8624(class_2902.class_2903.field_13203,
                            box.method_22874().method_10263(), box.method_22874().method_10260()),
                    box.method_22874().method_10260() + 0.5);
            teleport(player, overworld, middle, player.method_36454(), 0.0F);
            return fail(c.getSource(), "Nearest gate site is unbuilt"
                    + " (no gate block)");
        }
        // The gate's field_11177 property gives its facing; the player lands 7 blocks out that
        // way, at the heightmap's surface, and is turned to the opposite direction with pitch -25.
        class_2350 facing = overworld.method_8320(gate)
                .method_11654(DungeonGateBlock.field_11177);
        class_2338 front = gate.method_10079(facing, 7);
        class_243 spot = stand(overworld, front.method_10263() + 0.5,
                overworld.method_8624(class_2902.class_2903.field_13203,
                        front.method_10263(), front.method_10260()), front.method_10260() + 0.5);
        teleport(player, overworld, spot,
                facing.method_10153().method_10144(), -25.0F);
        // The distance is the square root of the squared distance from the search origin,
        // truncated: a squared distance of 2000 prints 44.
        ok(c.getSource(), "At gate " + gate.method_23854()
                + " (facing " + facing.method_10151() + "), "
                + (int) Math.sqrt(from.method_10262(gate))
                + " blocks from " + from.method_23854());
        return 1;
    }

    /** Opens the nearest gate through {@link DungeonRuns#open} and begins
     *  its {@link GateRite}. */
    private static int openGate(CommandContext<class_2168> c, int places)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        class_3218 world = player.method_51469();
        // Only the nearest gate within 24 blocks counts; gateNear returns only positions holding a
        // DungeonGateBlock, which the cast below relies on.
        class_2338 gate = gateNear(world, player.method_24515());
        if (gate == null) {
            throw error("No gate within 24 blocks. Try: gate tp");
        }
        class_2680 state = world.method_8320(gate);
        DungeonType dungeon = ((DungeonGateBlock) state.method_26204()).dungeon();
        if (!dungeon.built()) {
            throw error(dungeon.path() + " is not built");
        }
        // A gate that already has an open door is refused, since that run must be shut first.
        Run standing = DungeonRuns.openAt(world, gate);
        if (standing != null) {
            throw error("Door already open (slot " + standing.slot()
                    + "). Try: gate shut");
        }
        // mayEnter is asked for the caller before any run is created, so a refusal leaves nothing
        // behind.
        if (!DungeonTravel.mayEnter(player, dungeon)) {
            throw error("Entry refused (see action bar)");
        }
        class_2350 facing =
                state.method_11654(DungeonGateBlock.field_11177);
        // An empty arch means the gate has nothing walled up to open, and no run is created.
        List<class_2338> arch = GateRite.arch(world, gate, facing);
        if (arch.isEmpty()) {
            throw error("Gate has no walled-up door");
        }
        // A positive places picks the overload with an explicit count; -1 uses the other one.
        Run run = places > 0
                ? DungeonRuns.open(world, player, dungeon, gate, arch, places)
                : DungeonRuns.open(world, player, dungeon, gate, arch);
        // The rite starts only after the run exists, with the same arch and facing.
        GateRite.begin(world, player, gate, facing, dungeon, arch);
        // The 31 s in the message is fixed text, not read from the run.
        ok(c.getSource(), "Gate opened: slot " + run.slot() + ", "
                + run.places() + " place(s)"
                + (places > 0 ? "" : " (valorDungeonsPartySize)")
                + ", open 31 s");
        return 1;
    }

    /** The run whose door sits at the gate within 24 blocks of you. */
    @Nullable
    private static Run gateRun(class_3222 player) {
        // Returns null when no gate stands within 24 blocks or DungeonRuns.openAt finds no run
        // there.
        class_2338 gate = gateNear(player.method_51469(), player.method_24515());
        return gate == null ? null
                : DungeonRuns.openAt(player.method_51469(), gate);
    }

    @Nullable
    private static class_2338 gateNear(class_3218 world, class_2338 around) {
        class_2338 best = null;
        double nearest = Double.MAX_VALUE;
        // Scans the whole cube 24 blocks out each way, 49 positions per side or 117,649 in all, by
        // squared distance; the strict < keeps the first found on ties.
        for (class_2338 at : class_2338.method_10097(around.method_10069(-24, -24, -24),
                around.method_10069(24, 24, 24))) {
            if (world.method_8320(at).method_26204() instanceof DungeonGateBlock) {
                double distance = at.method_10262(around);
                if (distance < nearest) {
                    nearest = distance;
                    best = at.method_10062();
                }
            }
        }
        return best;
    }

    /** The nearest valid start of the structure within 100 chunks, or null;
     *  with {@code build}, every chunk its box touches is loaded. */
    @Nullable
    private static class_3449 locate(class_3218 world, class_6880<class_3195> structure,
                                     class_2338 from, boolean build) {
        // The search radius is 100; a null result means no start was found in range.
        Pair<class_2338, class_6880<class_3195>> found = world.method_14178().method_12129()
                .method_12103(world, class_6885.method_40246(structure), from, 100, false);
        if (found == null) {
            return null;
        }
        class_1923 chunk = new class_1923(found.getFirst());
        // The start is read from the chunk of the found position, loaded to status field_16423,
        // and picked by the holder's value.
        class_3449 start = world.method_22342(chunk.field_9181, chunk.field_9180, class_2806.field_16423)
                .method_12181(structure.comp_349());
        // A start missing from that chunk, or not valid by method_16657, is treated as not found.
        if (start == null || !start.method_16657()) {
            return null;
        }
        if (build) {
            class_3341 box = start.method_14969();
            // Loads every chunk between the box's minimum and maximum chunk coordinates,
            // inclusive: a box from x 0 to 40 covers chunks 0 to 2 on that axis.
            for (int cx = class_4076.method_18675(box.method_35415());
                    cx <= class_4076.method_18675(box.method_35418()); cx++) {
                for (int cz = class_4076.method_18675(box.method_35417());
                        cz <= class_4076.method_18675(box.method_35420()); cz++) {
                    world.method_8497(cx, cz);
                }
            }
        }
        return start;
    }

    // --- quest ------------------------------------------------------------

    /** A questline milestone: display name and the advancement to toggle. */
    private record Step(String name, class_2960 id) { }

    /**
     * Like a command handler, but it also receives the resolved players and may throw, so handlers
     * can use error().
     */
    @FunctionalInterface
    private interface ForPlayers {
        int run(CommandContext<class_2168> c,
                Collection<class_3222> players)
                throws CommandSyntaxException;
    }

    /**
     * Bare quest shows status for the caller only; scoped builds the sub-actions per dungeon, so
     * each lambda captures its own dungeon.
     */
    private static LiteralArgumentBuilder<class_2168> quest() {
        return scoped("quest",
                dungeon -> c -> questStatus(c, dungeon,
                        List.of(c.getSource().method_9207())),
                dungeon -> List.of(
                        forPlayers(class_2170.method_9247("status"), (c, players) ->
                                questStatus(c, dungeon, players)),
                        class_2170.method_9247("steps").executes(c -> {
                            List<String> names = new ArrayList<>();
                            // The step list is rebuilt on each call from Questline and
                            // DungeonKeys.
                            for (Step step : steps(c.getSource().method_9211(), dungeon)) {
                                names.add(step.name());
                            }
                            ok(c.getSource(), "Steps of " + dungeon.path()
                                    + ": " + String.join(", ", names));
                            return names.size();
                        }),
                        class_2170.method_9247("set").then(forPlayers(
                                class_2170.method_9244("step", StringArgumentType.word())
                                        .suggests((c, builder) -> {
                                            List<String> names = new ArrayList<>();
                                            // Suggestions start with none, the value questSet
                                            // reads as revoking every step.
                                            names.add("none");
                                            for (Step step : steps(
                                                    c.getSource().method_9211(), dungeon)) {
                                                names.add(step.name());
                                            }
                                            return class_2172.method_9265(names, builder);
                                        }),
                                (c, players) -> questSet(c, dungeon,
                                        StringArgumentType.getString(c, "step"),
                                        players))),
                        forPlayers(class_2170.method_9247("reset"), (c, players) ->
                                questSet(c, dungeon, "none", players)),
                        class_2170.method_9247("deed")
                                .executes(c -> deed(c, dungeon,
                                        c.getSource().method_9207()))
                                .then(class_2170.method_9244("killer", class_2186.method_9305())
                                        .executes(c -> deed(c, dungeon,
                                                class_2186.method_9315(c, "killer"))))));
    }

    /** Ordered chain: the seam, then every questline step of the dungeon.
     *  Names come from the ids: "key" for the key advancement, the part
     *  after the chapter prefix otherwise. */
    private static List<Step> steps(MinecraftServer server, DungeonType dungeon) {
        // prefix is the string form of an empty step id for the dungeon; a step id that begins
        // with it is named by the rest.
        String prefix = Questline.step(dungeon, "").toString();
        var keyId = DungeonKeys.advancement(dungeon);
        List<Step> steps = new ArrayList<>();
        steps.add(new Step("seam", SEAM));
        for (class_2960 id : Questline.steps(dungeon)) {
            String full = id.toString();
            // Names are chosen in order: the key advancement becomes "key"; an id starting with
            // the prefix is named by what follows; anything else becomes its path with / replaced
            // by ., so a path a/b reads a.b. The seam always comes first.
            steps.add(new Step(id.equals(keyId) ? "key" : full.startsWith(prefix)
                    ? full.substring(prefix.length()) : id.method_12832().replace('/', '.'), id));
        }
        return steps;
    }

    /** Spawns the chapter's deed mob in front of you and kills it, credited
     *  to the killer; reports how many players within 48 blocks had the
     *  what_it_wants step and no key yet. */
    private static int deed(CommandContext<class_2168> c,
                            DungeonType dungeon, class_3222 killer)
            throws CommandSyntaxException {
        class_3222 player = c.getSource().method_9207();
        Questline.Chapter chapter = Questline.chapter(dungeon);
        // A dungeon without a chapter has no deed mob and throws.
        if (chapter == null) {
            throw error(dungeon.path() + " has no chapter");
        }
        class_3218 world = player.method_51469();
        int told = 0;
        // Witnesses are counted before the kill: players in the caller's world within
        // Questline.WITNESS blocks (compared squared), with what_it_wants done and no key yet,
        // skipping anyone for whom method_7325 holds. The count only feeds the message and return
        // value.
        for (class_3222 near : world.method_18456()) {
            if (near.method_7325() || near.method_5858(player) > Questline.WITNESS * Questline.WITNESS
                    || !Questline.done(near,
                            Questline.step(dungeon, "what_it_wants"))
                    || DungeonKeys.has(near, dungeon)) {
                continue;
            }
            told++;
        }
        // method_5883 creates the entity; only a class_1309 result is placed and killed, anything
        // else falls through to the error below.
        if (chapter.deed().method_5883(world) instanceof class_1309 deed) {
            // Three blocks ahead along the caller's yaw, at the caller's height, turned 180
            // degrees to face the caller.
            var ahead = class_243.method_1030(0, player.method_36454()).method_1021(3);
            deed.method_5808(player.method_23317() + ahead.field_1352,
                    player.method_23318(), player.method_23321() + ahead.field_1350,
                    player.method_36454() + 180.0F, 0.0F);
            world.method_8649(deed);
            var kill = world.method_30349()
                    .method_30530(class_7924.field_42534)
                    .method_40290(class_8111.field_44869);
            // Same damage source and amount as killWithCredit, credited to the named killer.
            deed.method_5643(new class_1282(kill, killer), Float.MAX_VALUE);
            if (!deed.method_29504()) {
                // A cancelled death leaves no entity behind.
                deed.method_31472();
                return fail(c.getSource(), "Kill failed: damage cancelled");
            }
            ok(c.getSource(), "Killed "
                    + class_7923.field_41177.method_10221(chapter.deed()).method_12832()
                    + ", credited to " + killer.method_7334().getName()
                    + "; " + (told == 0
                    ? "no eligible player nearby. Try: quest set what_it_wants"
                    : told + " player(s) given road and key"));
            // The result is the witness count, not the number of kills.
            return told;
        }
        throw error("Could not create "
                + class_7923.field_41177.method_10221(chapter.deed()));
    }

    private static int questStatus(CommandContext<class_2168> c,
                                   DungeonType dungeon,
                                   Collection<class_3222> players) {
        MinecraftServer server = c.getSource().method_9211();
        List<Step> steps = steps(server, dungeon);
        for (class_3222 player : players) {
            List<String> lines = new ArrayList<>();
            lines.add("Questline of " + dungeon.path() + " for "
                    + player.method_7334().getName() + ":");
            for (Step step : steps) {
                // A step whose advancement is not loaded prints [?] with its id instead of
                // failing; key and seam also show their ids.
                class_8779 holder = server.method_3851().method_12896(step.id());
                lines.add(holder == null
                        ? "  [?] " + step.name() + "  missing: " + step.id()
                        : (player.method_14236().method_12882(holder).method_740()
                        ? "  [x] " : "  [ ] ") + step.name()
                        + (step.name().equals("key") || step.name().equals("seam")
                        ? "  " + step.id() : ""));
            }
            ok(c.getSource(), String.join("\n", lines));
        }
        // Returns the number of steps, whatever the number of players.
        return steps.size();
    }

    /** Grants every step up to and including {@code target} and revokes
     *  every later one; "none" revokes them all. */
    private static int questSet(CommandContext<class_2168> c,
                                DungeonType dungeon, String target,
                                Collection<class_3222> players)
            throws CommandSyntaxException {
        MinecraftServer server = c.getSource().method_9211();
        List<Step> steps = steps(server, dungeon);
        // The loop does not break, so if two steps shared a name the last would win.
        int index = -1;
        if (!target.equals("none")) {
            for (int i = 0; i < steps.size(); i++) {
                if (steps.get(i).name().equals(target)) {
                    index = i;
                }
            }
            if (index < 0) {
                List<String> names = new ArrayList<>();
                for (Step step : steps) {
                    names.add(step.name());
                }
                throw error("No step " + target + ". Steps: none, "
                        + String.join(", ", names));
            }
        }
        for (class_3222 player : players) {
            // Later steps are revoked first, from the end back, then earlier ones granted in chain
            // order. With steps seam, a, key, b and target key (index 2), b is revoked and seam,
            // a, key granted; none gives index -1 and revokes all four.
            for (int i = steps.size() - 1; i > index; i--) {
                revoke(player, server.method_3851().method_12896(steps.get(i).id()));
            }
            for (int i = 0; i <= index; i++) {
                grant(player, server.method_3851().method_12896(steps.get(i).id()));
            }
        }
        // The reward note depends only on the_door_is_shut lying within the granted range, even
        // when the player already had that step.
        boolean narrated = false;
        for (int i = 0; i <= index; i++) {
            narrated |= steps.get(i).name().equals("the_door_is_shut");
        }
        ok(c.getSource(), "Questline " + dungeon.path()
                + (index < 0 ? " reset" : " set to " + target)
                + " for " + players.size() + " player(s)"
                + (narrated ? ", the_door_is_shut reward ran" : ""));
        // Ends by printing the new status and returning its step count.
        return questStatus(c, dungeon, players);
    }

    /** Grants every criterion of the advancement the player still lacks;
     *  true when anything changed. */
    private static boolean grant(class_3222 player,
                                 @Nullable class_8779 holder) {
        // A missing advancement changes nothing.
        if (holder == null) {
            return false;
        }
        boolean changed = false;
        class_167 progress = player.method_14236().method_12882(holder);
        // The remaining criteria are copied into a list first, so the loop does not walk the
        // progress its grants change.
        for (String criterion : toList(progress.method_731())) {
            changed |= player.method_14236().method_12878(holder, criterion);
        }
        return changed;
    }

    /** Revokes every obtained criterion of the advancement; true when
     *  anything changed. */
    private static boolean revoke(class_3222 player,
                                  @Nullable class_8779 holder) {
        if (holder == null) {
            return false;
        }
        boolean changed = false;
        class_167 progress = player.method_14236().method_12882(holder);
        // Obtained criteria are copied the same way before each is revoked.
        for (String criterion : toList(progress.method_734())) {
            changed |= player.method_14236().method_12883(holder, criterion);
        }
        return changed;
    }

    /**
     * Copies any Iterable into a new list, in iteration order.
     */
    private static List<String> toList(Iterable<String> criteria) {
        List<String> list = new ArrayList<>();
        criteria.forEach(list::add);
        return list;
    }

    private static LiteralArgumentBuilder<class_2168> key() {
        // Bare key and each per-dungeon bare form list keys for the caller; keyList ignores the
        // dungeon it was built for.
        var key = scoped("key", dungeon -> DevCommand::keyList,
                dungeon -> List.of(
                        forPlayers(class_2170.method_9247("grant"), (c, players) -> {
                            int granted = 0;
                            for (class_3222 player : players) {
                                // granted counts players for whom DungeonKeys.grant reported a
                                // change; the rest are reported as having had it already.
                                granted += DungeonKeys.grant(player, dungeon) ? 1 : 0;
                            }
                            ok(c.getSource(), "Key " + dungeon.path()
                                    + " granted to " + granted + " player(s), "
                                    + (players.size() - granted) + " already had it");
                            return granted;
                        }),
                        forPlayers(class_2170.method_9247("revoke"), (c, players) -> {
                            int revoked = 0;
                            // Revoking goes straight to the key advancement through revoke(),
                            // which returns false when nothing was obtained or the advancement is
                            // missing.
                            class_8779 holder = c.getSource().method_9211()
                                    .method_3851()
                                    .method_12896(DungeonKeys.advancement(dungeon));
                            for (class_3222 player : players) {
                                revoked += revoke(player, holder) ? 1 : 0;
                            }
                            ok(c.getSource(), "Key " + dungeon.path()
                                    + " revoked from " + revoked + " player(s), "
                                    + (players.size() - revoked)
                                    + " did not have it");
                            return revoked;
                        })));
        // list takes an optional single player and lists every dungeon, not only the scoped one.
        return key
                .then(class_2170.method_9247("list")
                        .executes(DevCommand::keyList)
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(c -> keyList(c,
                                        class_2186.method_9315(c, "player")))));
    }

    private static int keyList(CommandContext<class_2168> c)
            throws CommandSyntaxException {
        return keyList(c, c.getSource().method_9207());
    }

    private static int keyList(CommandContext<class_2168> c,
                               class_3222 player) {
        List<String> lines = new ArrayList<>();
        lines.add("Keys of " + player.method_7334().getName() + ":");
        int earned = 0;
        for (DungeonType dungeon : DungeonType.values()) {
            // Unbuilt dungeons are never looked up; they print "not built" and are not counted.
            boolean has = dungeon.built() && DungeonKeys.has(player, dungeon);
            earned += has ? 1 : 0;
            lines.add("  " + dungeon.path() + ": "
                    + (!dungeon.built() ? "not built"
                    : has ? "earned" : "not earned"));
        }
        ok(c.getSource(), String.join("\n", lines));
        return earned;
    }

    private static LiteralArgumentBuilder<class_2168> souls() {
        // No bare form: souls needs give or owe and a count from 1 to 10000.
        return scoped("souls", null,
                dungeon -> List.of(
                        class_2170.method_9247("give").then(forPlayers(
                                class_2170.method_9244("count", IntegerArgumentType.integer(1, 10000)),
                                (c, players) -> {
                                    int count = IntegerArgumentType.getInteger(c, "count");
                                    class_1792 soul = ItemRegistry.soulFor(dungeon);
                                    // The count is split into stacks of the item's max size: 100
                                    // with a max of 64 gives 64, then 36. Whatever method_7394
                                    // leaves in a stack is handed to method_7328 rather than lost.
                                    int stackSize = new class_1799(soul).method_7914();
                                    for (class_3222 player : players) {
                                        for (int left = count; left > 0;
                                                left -= stackSize) {
                                            class_1799 stack = new class_1799(soul,
                                                    Math.min(left, stackSize));
                                            player.method_31548().method_7394(stack);
                                            if (!stack.method_7960()) {
                                                player.method_7328(stack, false);
                                            }
                                        }
                                    }
                                    ok(c.getSource(), "Gave " + count + " "
                                            + class_7923.field_41178.method_10221(soul) + " to "
                                            + players.size() + " player(s)");
                                    // Returns the number of players, not items.
                                    return players.size();
                                })),
                        class_2170.method_9247("owe").then(forPlayers(
                                class_2170.method_9244("count", IntegerArgumentType.integer(1, 10000)),
                                (c, players) -> {
                                    int count = IntegerArgumentType.getInteger(c, "count");
                                    var ledger = DungeonInstances
                                            .get(c.getSource().method_9211());
                                    for (class_3222 player : players) {
                                        // Each player is owed the same count for this dungeon in
                                        // the ledger.
                                        ledger.owe(player.method_5667(), dungeon, count);
                                    }
                                    ok(c.getSource(), "Owed " + count + " "
                                            + dungeon.path() + " soul(s) + the_keeper"
                                            + " to " + players.size() + " player(s)");
                                    return players.size();
                                }))));
    }

    // --- tree -------------------------------------------------------------

    private static LiteralArgumentBuilder<class_2168> tree() {
        return scoped("tree", null, dungeon -> {
            List<ArgumentBuilder<class_2168, ?>> actions = new ArrayList<>();
            // Six literals are built per dungeon, each passing its own name to tree(), which
            // dispatches on it.
            for (String action : List.of("unlock", "lock", "fill", "reset", "refund", "open")) {
                actions.add(forPlayers(class_2170.method_9247(action), (c, players) ->
                        tree(c, dungeon, action, players)));
            }
            return actions;
        });
    }

    /** Runs the matching puffish_skills console command on the dungeon's
     *  skill category for each player. */
    private static int tree(CommandContext<class_2168> c,
                            DungeonType dungeon, String action,
                            Collection<class_3222> players)
            throws CommandSyntaxException {
        class_2168 source = c.getSource();
        MinecraftServer server = source.method_9211();
        // Checked at run time, so the tree is registered even without the mod and only fails when
        // used.
        if (!FabricLoader.getInstance().isModLoaded("puffish_skills")) {
            throw error("Pufferfish's Skills not loaded");
        }
        // The category is resolved once per call and reused for every player.
        class_2960 category = category(server, dungeon);
        for (class_3222 player : players) {
            String who = player.method_7334().getName();
            switch (action) {
                // Each action becomes one puffish_skills command string run as the caller's
                // source; fill sets experience to 1,000,000.
                case "unlock" -> command(source,
                        "puffish_skills category unlock " + who + " " + category);
                case "lock" -> command(source,
                        "puffish_skills category lock " + who + " " + category);
                case "fill" -> command(source,
                        "puffish_skills experience set " + who + " "
                                + category + " 1000000");
                case "refund" -> command(source,
                        "puffish_skills skills reset " + who + " " + category);
                case "open" -> command(source,
                        "puffish_skills category open " + who + " " + category);
                case "reset" -> {
                    command(source, "puffish_skills category erase "
                            + who + " " + category);
                    // Erasing also drops the unlock; restore it for key holders.
                    if (DungeonKeys.has(player, dungeon)) {
                        command(source, "puffish_skills category unlock "
                                + who + " " + category);
                    }
                }
                default -> throw error("No tree action " + action);
            }
        }
        // Returns the number of players the commands were sent for.
        ok(source, "Tree " + action + " " + category + " for "
                + players.size() + " player(s)");
        return players.size();
    }

    /** The skill category of the dungeon: named by the valor_core soul file
     *  whose item is this dungeon's soul, else valor_core:&lt;path&gt;. */
    private static class_2960 category(MinecraftServer server, DungeonType dungeon) {
        // The soul item's registry id, as a string, is matched against each soul file's item
        // field.
        String soul = class_7923.field_41178.method_10221(
                ItemRegistry.soulFor(dungeon)).toString();
        // Every .json under valor_core/souls in the server's resources is tried; the first file
        // whose item matches and that has a category decides. Files that cannot be read or parsed
        // are logged and skipped.
        for (Map.Entry<class_2960, class_3298> entry : server.method_34864()
                .method_14488("valor_core/souls",
                        id -> id.method_12832().endsWith(".json")).entrySet()) {
            try (Reader reader = entry.getValue().method_43039()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (soul.equals(class_3518.method_15253(json, "item", ""))
                        && json.has("category")) {
                    return class_2960.method_60654(class_3518.method_15265(json, "category"));
                }
            } catch (Exception broken) {
                ValorDungeons.LOGGER.warn(
                        "Could not read soul file {}", entry.getKey(), broken);
            }
        }
        // Without a matching soul file, the category is valor_core with the dungeon's path.
        return class_2960.method_60655("valor_core", dungeon.path());
    }

    /** Runs one command through the server's command manager as the
     *  given source. */
    private static void command(class_2168 source, String command) {
        // Output and errors from that command go to the same source.
        source.method_9211().method_3734().method_44252(source, command);
    }

    // --- helpers ----------------------------------------------------------

    /** Wraps a per-target action: no argument means you alone, otherwise a
     *  player selector. Each action returns how much it changed and reports
     *  through {@link #ok}/{@link #fail}. */
    private static <T extends ArgumentBuilder<class_2168, T>> T forPlayers(
            T node, ForPlayers action) {
        // The node itself runs the action for the caller alone, and a targets child takes a player
        // selector. The self-typed T lets literal and argument builders both be wrapped and
        // returned as their own type.
        return node
                .executes(c -> action.run(c,
                        List.of(c.getSource().method_9207())))
                .then(class_2170.method_9244("targets", class_2186.method_9308())
                        .executes(c -> action.run(c,
                                class_2186.method_9312(c, "targets"))));
    }

    /** A second literal layer scoping every action to a built dungeon (the
     *  first built one when omitted), and optionally a bare verb (a null
     *  {@code bare} means an action is required). */
    private static LiteralArgumentBuilder<class_2168> scoped(String name,
                                                             @Nullable Function<DungeonType, Command<class_2168>> bare,
                                                             Function<DungeonType, List<ArgumentBuilder<class_2168, ?>>> actions) {
        var group = class_2170.method_9247(name);
        DungeonType first = firstBuilt();
        // The first built dungeon's bare form and actions sit directly on the group, so "quest
        // status" and "quest <first path> status" do the same.
        if (bare != null) {
            group.executes(bare.apply(first));
        }
        for (var action : actions.apply(first)) {
            group.then(action);
        }
        for (DungeonType dungeon : DungeonType.values()) {
            if (!dungeon.built()) {
                continue;
            }
            var sub = class_2170.method_9247(dungeon.path());
            if (bare != null) {
                sub.executes(bare.apply(dungeon));
            }
            // actions is applied afresh for each dungeon, once more for the first, so no builder
            // node is attached in two places.
            for (var action : actions.apply(dungeon)) {
                sub.then(action);
            }
            group.then(sub);
        }
        return group;
    }

    private static DungeonType firstBuilt() {
        for (DungeonType dungeon : DungeonType.values()) {
            if (dungeon.built()) {
                return dungeon;
            }
        }
        // When nothing is built, the first enum value is returned, so callers always get a
        // dungeon.
        return DungeonType.values()[0];
    }

    private static Run ownRun(class_3222 player)
            throws CommandSyntaxException {
        // The ledger lookup is by the player's UUID; a null run throws the usual hint.
        Run run = DungeonInstances.get(player.field_13995)
                .runOf(player.method_5667());
        if (run == null) {
            throw error("Not on a run. Try: run start");
        }
        return run;
    }

    /** Refuses players currently inside any dungeon. */
    private static void refuseInside(class_3222 player)
            throws CommandSyntaxException {
        DungeonInstances ledger = DungeonInstances.get(player.field_13995);
        // The message names the slot the ledger holds for the player.
        if (ledger.isInside(player.method_5667())) {
            throw error("Inside a dungeon (slot " + ledger.slotOf(player.method_5667())
                    + "). Try: /dungeon leave");
        }
    }

    private static String name(MinecraftServer server, UUID id) {
        // Placeholder names come first, then online players, then the server's profile lookup.
        String placeholder = PLACEHOLDERS.get(id);
        if (placeholder != null) {
            return placeholder;
        }
        class_3222 online = server.method_3760().method_14602(id);
        if (online != null) {
            return online.method_7334().getName();
        }
        // With no profile lookup, or no profile found, the UUID string is shown.
        return server.method_3793() == null ? id.toString()
                : server.method_3793().method_14512(id)
                        .map(GameProfile::getName)
                        .orElse(id.toString());
    }

    private static void teleport(class_3222 player, class_3218 world,
                                 class_243 at, float yaw, float pitch) {
        // Load the target chunk before the move.
        world.method_8497(class_4076.method_42615(at.field_1352),
                class_4076.method_42615(at.field_1350));
        // The move follows the chunk load above; method_38785 is called on the player right after
        // it.
        player.method_14251(world, at.field_1352, at.field_1351, at.field_1350, yaw, pitch);
        player.method_38785();
    }

    /** Vertical offsets tried at each column, nearest first. */
    private static final int[] HEIGHTS = {0, 1, -1, 2, -2, 3, -3, 4, -4, 5, 6, 7, 8};

    /** A safe stand point near the given spot: the first place a player
     *  fits on a solid floor, searched in square rings out to 4 blocks; the
     *  spot itself when none fits. */
    private static class_243 stand(class_3218 world, double x, double y, double z) {
        // Ring r covers the square border at Chebyshev distance r: ring 0 is the spot, ring 1 its
        // 8 neighbours, ring 2 the next 16, for 81 columns in all. Each column tries the 13
        // HEIGHTS in order, nearest first, reaching up to 8 blocks up but only 4 down.
        class_2338 base = class_2338.method_49637(x, y, z);
        for (int ring = 0; ring <= 4; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) {
                        continue;
                    }
                    for (int dy : HEIGHTS) {
                        class_2338 feet = base.method_10069(dx, dy, dz);
                        if (fits(world, feet)) {
                            return class_243.method_24955(feet);
                        }
                    }
                }
            }
        }
        // No fit anywhere returns the exact spot given, unchanged.
        return new class_243(x, y, z);
    }

    /** First place a player fits on a solid floor inside a structure box,
     *  trying the center column first, top down. */
    @Nullable
    private static class_243 standIn(class_3218 world, class_3341 box) {
        // Columns tried are the centre, one quarter and three quarters across. For x from 0 to 40:
        // the centre from method_22874, then (0*3+40)/4 = 10 and (0+40*3)/4 = 30; z is split the
        // same way, 9 columns in all.
        int[] xs = {box.method_22874().method_10263(), (box.method_35415() * 3 + box.method_35418()) / 4,
                (box.method_35415() + box.method_35418() * 3) / 4};
        int[] zs = {box.method_22874().method_10260(), (box.method_35417() * 3 + box.method_35420()) / 4,
                (box.method_35417() + box.method_35420() * 3) / 4};
        for (int x : xs) {
            for (int z : zs) {
                // Each column is scanned from the box top down, so the highest floor that fits
                // wins.
                for (int y = box.method_35419(); y >= box.method_35416(); y--) {
                    if (fits(world, new class_2338(x, y, z))) {
                        return new class_243(x + 0.5, y, z + 0.5);
                    }
                }
            }
        }
        return null;
    }

    /** A player's box fits at the feet and the block below has collision;
     *  loads the chunk first. */
    private static boolean fits(class_3218 world, class_2338 feet) {
        // The chunk is loaded first so the box and block checks see real data; stand and standIn
        // therefore load chunks for every probe.
        world.method_8497(class_4076.method_18675(feet.method_10263()),
                class_4076.method_18675(feet.method_10260()));
        class_2338 below = feet.method_10074();
        // Two tests: the box built from class_1299.field_6097's dimensions at the feet point
        // passes method_18026, and the collision shape of the block below is not empty.
        return world.method_18026(
                class_1299.field_6097.method_18386()
                        .method_30757(class_243.method_24955(feet)))
                && !world.method_8320(below).method_26220(world, below).method_1110();
    }

    /**
     * Yaw in the game's convention: 0 faces south, 90 west, 180 north and -90 east.
     */
    private static float yaw(Face face) {
        return switch (face) {
            case SOUTH -> 0;
            case WEST -> 90;
            case NORTH -> 180;
            case EAST -> -90;
        };
    }

    /**
     * Maps each face to its reverse, used to turn the player back toward a keeper or waystone.
     */
    private static Face opposite(Face face) {
        return switch (face) {
            case SOUTH -> Face.NORTH;
            case WEST -> Face.EAST;
            case NORTH -> Face.SOUTH;
            case EAST -> Face.WEST;
        };
    }

    /** Retries {@code attempt} every tick until it succeeds or {@code ticks}
     *  pass; on timeout runs {@code timeout}, then always {@code after}. */
    private static void later(MinecraftServer server, int ticks,
                              BooleanSupplier attempt, Runnable timeout, Runnable after) {
        // The deadline is the server tick counter plus ticks: scheduling 200 at tick 1000 gives
        // until 1200.
        PENDING.add(new Pending(server.method_3780() + ticks, attempt, timeout, after));
    }

    private static void tick(MinecraftServer server) {
        // Most ticks have nothing queued and return here without copying.
        if (PENDING.isEmpty()) {
            return;
        }
        // now is read once per pass, so every entry in a pass is judged against the same tick.
        long now = server.method_3780();
        // Snapshot: attempts may schedule follow-ups, which wait for the
        // next pass.
        for (Pending pending : List.copyOf(PENDING)) {
            boolean done;
            try {
                // A throwing attempt is logged and treated as done: it is removed, its timeout
                // does not run, but its after still does.
                done = pending.attempt().getAsBoolean();
            } catch (RuntimeException failed) {
                ValorDungeons.LOGGER.warn("A /valor dev dungeon action failed", failed);
                done = true;
            }
            // An entry retires on the pass where it succeeds or the tick reaches until; the
            // attempt still runs on that last tick, so a success at the deadline counts as
            // success.
            if (done || now >= pending.until()) {
                PENDING.remove(pending);
                if (!done) {
                    pending.timeout().run();
                }
                // after runs on every exit, success or timeout, which is where withKeeper releases
                // its chunk.
                pending.after().run();
            }
        }
    }

    private static void ok(class_2168 source, String text) {
        // The text is supplied lazily through the lambda and sent with the flag false.
        source.method_9226(() -> class_2561.method_43470(text), false);
    }

    private static int fail(class_2168 source, String text) {
        // Returns 0 so a handler can end with return fail(...) and report a failed command.
        source.method_9213(class_2561.method_43470(text));
        return 0;
    }

    private static CommandSyntaxException error(String text) {
        // A fresh exception type is built on each call; callers throw the result so brigadier
        // shows the text as the command's error.
        return new SimpleCommandExceptionType(class_2561.method_43470(text)).create();
    }

    private static String yes(boolean value) {
        // Renders the status flags of describe as yes or no.
        return value ? "yes" : "no";
    }
}
