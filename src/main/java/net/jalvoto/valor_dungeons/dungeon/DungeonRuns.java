package net.jalvoto.valor_dungeons.dungeon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory;
import net.fabricmc.fabric.api.gamerule.v1.GameRuleRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1928;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import net.jalvoto.valor_dungeons.block.DungeonPortalBlock;

import org.jetbrains.annotations.Nullable;

/**
 * Orchestrates a crawl: admission at the gate, the status line near the gate, and the end of
 * the run — wiped, won, or closed with nobody living left inside.
 *
 * Admission is a read, not a deduction: anyone near the gate sees how many places are still
 * open, and a place is only spent by stepping through the portal. A walker who logs out keeps
 * counting as inside for {@link #GRACE} ticks. A solo run has no way and is entered without
 * a gate.
 */
public final class DungeonRuns {
	private DungeonRuns() {}

	/** Default number of places a run opens with. */
	public static final class_1928.class_4313<class_1928.class_4312> PARTY_SIZE = GameRuleRegistry.register(
			"valorDungeonsPartySize",
			class_1928.class_5198.field_24094,
			GameRuleFactory.createIntRule(6, 1, 64));

	private static final int EVERY = 10; // ticks between threshold checks (~half a second)
	private static final double HEARS = 16.0; // blocks from the gate within which the status is shown
	private static final long CLOSING = 10L; // "closing" grammar inside this many seconds
	private static final int COUNTED = 6; // counted grammar; past this only "more"
	private static final long LINGER = 60L; // ticks after the keeper falls before the fallen are released
	/** When the keeper fell by tick — in memory only, never persisted. */
	private static final Map<Integer, Long> WON_AT = new HashMap<>();
	private static final long GRACE = 3600L; // ticks a logged-out walker still counts as inside
	private static final Map<UUID, Long> LEFT_AT = new HashMap<>();

	public static void init() {
		ServerTickEvents.END_SERVER_TICK.register(DungeonRuns::tick);
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
				LEFT_AT.put(handler.method_32311().method_5667(), now(server)));
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> WON_AT.clear());
	}

	private static long now(MinecraftServer server) {
		return server.method_30002().method_8510();
	}

	/** The run whose gate is at this position, or null. */
	@Nullable
	public static Run openAt(class_3218 level, class_2338 gate) {
		return DungeonInstances.get(level.method_8503()).runAtGate(level.method_27983(), gate);
	}

	/**
	 * Opens a run at a gate, with as many places as the {@link #PARTY_SIZE} game rule gives.
	 */
	public static Run open(class_3218 level, class_3222 runner, DungeonType dungeon,
			class_2338 gate, List<class_2338> arch) {
		return open(level, runner, dungeon, gate, arch,
				level.method_8503().method_3767().method_8356(PARTY_SIZE));
	}

	/**
	 * Opens a run at a gate with an explicit place count (at least one).
	 */
	public static Run open(class_3218 level, class_3222 runner, DungeonType dungeon,
			class_2338 gate, List<class_2338> arch, int places) {
		MinecraftServer server = level.method_8503();
		DungeonInstances ledger = DungeonInstances.get(server);
		int slot = ledger.allocate(server.method_30002().method_8412());
		// The way closes 636 ticks after it opens. The status switches to "closing" once 200 ticks
		// (10 seconds) or fewer remain.
		long closes = now(server) + GateRite.LENGTH + DungeonPortalBlock.LIFE;
		// A place count of zero or less is raised to one, so a run always admits its runner.
		Run run = new Run(slot, dungeon, runner.method_5667(), Math.max(1, places),
				new Run.Way(level.method_27983(), gate, arch, closes));
		ledger.begin(run);
		return run;
	}

	/**
	 * A run without a way to the gate: one place, held by the given player.
	 */
	public static Run alone(class_3222 runner, DungeonType dungeon) {
		MinecraftServer server = runner.field_13995;
		DungeonInstances ledger = DungeonInstances.get(server);
		int slot = ledger.allocate(server.method_30002().method_8412());
		Run run = new Run(slot, dungeon, runner.method_5667(), 1, null);
		ledger.begin(run);
		return run;
	}

	/**
	 * Answers a player at the gate: closed or full, or else how many places are left, with
	 * "closing" once the countdown runs short.
	 */
	public static void answer(class_3222 player, Run run) {
		long now = now(player.field_13995);
		// A way that is not admitting says "full" when every place is used and "closed" otherwise,
		// whether it ran out of time or has no way at all.
		if (!admitting(run, now)) {
			say(player, run.everyPlaceUsed() ? "message.valor_dungeons.way_full" : "message.valor_dungeons.way_closed");
			return;
		}
		// Someone already on the roster needs no free place, so a walker who comes back is never
		// turned away as full.
		if (!run.isOnRoster(player.method_5667()) && !run.hasRoomFor(player.method_5667())) {
			say(player, "message.valor_dungeons.way_full");
			return;
		}
		Run.Way way = run.way();
		if (way != null) player.method_7353(status(run, way, now), true);
	}

	/**
	 * Walking through the portal: this is the act that spends a place. Admission, then the
	 * transfer. Once the last place is used the way shuts and the arch is closed.
	 */
	public static void walkInto(class_3222 player, class_3218 origin, class_2338 portal) {
		MinecraftServer server = origin.method_8503();
		DungeonInstances ledger = DungeonInstances.get(server);
		Run run = ledger.runThrough(origin.method_27983(), portal);
		// An unknown portal gets the "closed" message.
		if (run == null || !admitting(run, now(server))) {
			say(player, run != null && run.everyPlaceUsed()
					? "message.valor_dungeons.way_full" : "message.valor_dungeons.way_closed");
			return;
		}
		UUID id = player.method_5667();
		// Fallen walkers stay on the roster but may not go back in.
		if (run.hasFallen(id)) {
			say(player, "message.valor_dungeons.way_fallen");
			return;
		}
		if (!run.isOnRoster(id) && !run.hasRoomFor(id)) {
			say(player, "message.valor_dungeons.way_full");
			return;
		}
		// The way shuts only after a transfer succeeds. If the arch does not fully close here, the
		// tick retries it because the way is now shut.
		if (DungeonTravel.enter(player, run) && run.everyPlaceUsed() && run.way() != null) {
			ledger.shut(run); // the last place is taken
			if (closeArch(origin, run.way())) ledger.closed(run);
		}
	}

	/** The way admits while open and inside the closing window. */
	public static boolean admitting(Run run, long now) {
		Run.Way way = run.way();
		// The deadline is exclusive: at exactly closesAt the way has stopped admitting.
		return way != null && !way.isShut() && now < way.closesAt();
	}

	/** Wiped, won, or no longer admitting with nobody living left inside. */
	public static boolean over(MinecraftServer server, Run run) {
		// Since && binds tighter than ||, this reads wiped, or won, or (not admitting and nobody
		// living inside).
		return run.wiped() || won(server, run)
				|| !admitting(run, now(server))
				&& !livingInside(server, DungeonInstances.get(server), run);
	}

	/** Whether the run's slot is cleared. */
	public static boolean won(MinecraftServer server, Run run) {
		return DungeonInstances.get(server).isCleared(run.slot());
	}

	/** Records the tick the keeper fell at this slot. */
	static void keeperFell(MinecraftServer server, int slot) {
		WON_AT.put(slot, now(server));
	}

	/** Has the time after the keeper fell run out? */
	private static boolean lingered(Run run, long now) {
		Long fell = WON_AT.get(run.slot());
		// With no recorded fall (for example after a restart cleared WON_AT) the fallen are
		// released at once.
		return fell == null || now - fell >= LINGER || now < fell; // now<fell → clock regressed
	}

	/**
	 * Is anyone who entered this slot still among the living? Fallen walkers stop counting.
	 * Logged-out walkers count through {@link #GRACE}.
	 */
	static boolean livingInside(MinecraftServer server, DungeonInstances ledger, Run run) {
		for (UUID id : run.roster()) {
			// Fallen walkers, and walkers whose ledger slot is now another one, never keep the run
			// alive.
			if (run.hasFallen(id) || ledger.slotOf(id) != run.slot()) continue; // gone or left
			class_3222 player = server.method_3760().method_14602(id);
			if (player == null) {
				Long left = LEFT_AT.get(id); // logged out — the grace clock runs
				// A missing player with no disconnect record does not count. Otherwise they count
				// until 3600 ticks after logging out.
				if (left != null && now(server) - left < GRACE) return true;
				continue;
			}
			// A walker counts only while living and inside the dungeon's own dimension.
			if (Spectres.isLiving(player)
					&& player.method_37908().method_27983().equals(run.dungeon().dimension())) return true;
		}
		return false;
	}

	/** Ends a logged-out player's grace; returns whether they had one. */
	static boolean lapseGrace(UUID player) {
		// This backdates the logout time by GRACE, so the check in livingInside fails at once. The
		// entry itself stays in LEFT_AT.
		return LEFT_AT.computeIfPresent(player, (id, left) -> left - GRACE) != null;
	}

	/**
	 * Marks the run wiped, saves the ledger and shuts the way.
	 */
	static void wipe(DungeonInstances ledger, Run run) {
		run.wipe();
		ledger.method_80(); // mark the ledger dirty so it is saved
		ledger.shut(run);
	}

	/**
	 * Every {@link #EVERY} ticks: shuts ways that are out of time or full, closes the arches of
	 * shut ways, shows the status near open gates, and once a run is over releases its fallen
	 * walkers and forgets runs nobody is tied to any more.
	 */
	private static void tick(MinecraftServer server) {
		if (server.method_3780() % EVERY != 0) return;
		DungeonInstances ledger = DungeonInstances.get(server);
		if (ledger.runs().isEmpty()) return;
		long now = now(server);

		// This iterates over a copy because ledger.forget can remove runs inside the loop.
		for (Run run : List.copyOf(ledger.runs())) {
			Run.Way way = run.way();
			if (way != null) {
				// closing by the clock OR by a full roster; the arch is closed in the same tick
				// the way shuts.
				if (!way.isShut() && (now >= way.closesAt() || run.everyPlaceUsed()))
					ledger.shut(run);
				class_3218 origin = server.method_3847(way.dimension());
				// Without its dimension the arch cannot be reached, so the run is marked closed as
				// it is.
				if (origin == null) { // the gate's dimension is gone
					ledger.closed(run);
				} else if (way.isShut()) {
					if (closeArch(origin, way)) ledger.closed(run); // retried until nothing stands
				} else {
					announce(origin, run, way, now);
				}
			}

			if (!over(server, run)) continue;
			// A lost run frees its fallen at once. A won run waits LINGER ticks (60, three
			// seconds) after the keeper fell.
			boolean letGo = !won(server, run) || lingered(run, now);
			boolean owed = false;
			// iterate the whole roster, not the online players: anyone still tied here is owed.
			for (UUID id : run.roster()) {
				if (ledger.slotOf(id) != run.slot()) continue; // no longer tied to this slot
				owed = true;
				class_3222 player = server.method_3760().method_14602(id);
				// Only walkers who are online, alive and marked fallen are released. Anyone else
				// still tied to the slot keeps owed set.
				if (letGo && player != null && player.method_5805() && run.hasFallen(id))
					Spectres.release(player, run.dungeon());
			}
			// A run is forgotten only once no roster member is tied to its slot and way() gives
			// null.
			if (!owed && run.way() == null) { // fully discharged and no way left to open
				ledger.forget(run);
				// This drops the win time so a later run on the same slot number starts without
				// it.
				WON_AT.remove(run.slot());
			}
		}
	}

	/**
	 * Closes the portal blocks of the arch. An unloaded gate counts as done, and unloaded arch
	 * cells are skipped. Returns true once no portal block refused to close.
	 */
	private static boolean closeArch(class_3218 origin, Run.Way way) {
		// Closing is only attempted once the gate is loaded. Cells not yet loaded are skipped and
		// do not hold the close open.
		if (!origin.method_8477(way.gate())) return true;
		boolean standing = false;
		for (long packed : way.arch()) {
			class_2338 cell = class_2338.method_10092(packed);
			if (!origin.method_8477(cell)) continue;
			if (!(origin.method_8320(cell).method_26204() instanceof DungeonPortalBlock)) continue;
			if (!DungeonPortalBlock.close(origin, cell)) standing = true;
		}
		return !standing;
	}

	/** Shows the status to every non-spectator within {@link #HEARS} blocks of the gate. */
	private static void announce(class_3218 origin, Run run, Run.Way way, long now) {
		class_243 gate = class_243.method_24953(way.gate());
		class_2561 line = null; // one instance, regardless of how many stand at the gate
		for (class_3222 near : origin.method_18456()) {
			// This compares squared distances to avoid a root: 16 blocks gives 256.
			if (near.method_7325() || near.method_5707(gate) > HEARS * HEARS) continue;
			if (line == null) line = status(run, way, now);
			near.method_7353(line, true);
		}
	}

	/** The way's voice: how many places are left, and whether it is closing soon. */
	private static class_2561 status(Run run, Run.Way way, long now) {
		int left = Math.max(0, run.places() - run.taken());
		if (left == 0) return class_2561.method_43471("message.valor_dungeons.way_full");
		// Counts 1 to 6 use their own keys (places.1 … places.6); seven or more share places.more.
		class_2561 places = class_2561.method_43471(left > COUNTED
				? "message.valor_dungeons.places.more"
				: "message.valor_dungeons.places." + left);
		// Ticks are rounded up to whole seconds: 1 tick gives 1, 200 gives 10 (closing), 201 gives
		// 11 (not yet). Past the deadline the value clamps to 0.
		long seconds = Math.max(0, (way.closesAt() - now + 19) / 20);
		return seconds > CLOSING
				? places
				: class_2561.method_43469("message.valor_dungeons.places.closing", places);
	}

	public static class_2561 name(DungeonType dungeon) {
		return class_2561.method_43471("dungeon.valor_dungeons." + dungeon.path());
	}

	private static void say(class_3222 player, String key) {
		player.method_7353(class_2561.method_43471(key), true);
	}
}
