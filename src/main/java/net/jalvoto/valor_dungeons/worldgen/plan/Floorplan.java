package net.jalvoto.valor_dungeons.worldgen.plan;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.PlanRandom;
import net.jalvoto.valor_dungeons.worldgen.WaySpot;
import net.jalvoto.valor_dungeons.worldgen.room.Door;
import net.jalvoto.valor_dungeons.worldgen.room.RoomKind;
import net.jalvoto.valor_dungeons.worldgen.room.RoomShape;

/**
 * The dungeon, assembled.
 *
 * <p>Rooms sit on a grid of cells and grow out of one another: a spine runs
 * from the gatehouse towards the cathedral, branches sprout off it, and every
 * pair of touching rooms other than the entrance and the boss is then joined.
 * Each connection is a {@link Doorway} rendered in the gap between the two
 * rooms, with a matching door cut into both shells.
 */
public final class Floorplan {

	/** Side of a grid cell, in blocks. */
	public static final int CELL = 48;

	public static final int MARGIN = 4;

	/** Offset of a door line within its cell. */
	public static final int SOCKET = 23;

	public static final int GRID_W = 11;

	public static final int GRID_H = 11;

	public static final int SPAN_X = GRID_W * CELL;

	public static final int SPAN_Z = GRID_H * CELL;

	private static final int BOSS_ROWS = 5;

	private static final int SPINE_ROOMS = 6;

	/** Whole plans tried before falling back to the straight layout. */
	private static final int ATTEMPTS = 24;

	// Cell keyed lookups keep look() cheap: a cell holds at most one room and a
	// handful of doorways.

	private final Room[] byCell = new Room[GRID_W * GRID_H];

	private final List<Room> rooms = new ArrayList<>();

	private final List<Doorway> doorways = new ArrayList<>();

	private final List<LootSpot> lootSpots = new ArrayList<>();

	private final List<MobSpot> mobSpots = new ArrayList<>();

	/** The rooms each room is joined to by a door. */
	private final Map<Room, List<Room>> neighbours = new HashMap<>();

	/** The doorway into the boss room when it is dressed with a carpet, else null. */
	private Doorway processional;

	/**
	 * Doorways touching each room, in the order they were connected.
	 */
	private final Map<Room, List<Doorway>> tunnels = new HashMap<>();

	/** Doorways overlapping each cell, built once the plan is complete. */
	private Doorway[][] doorwaysByCell;

	private Room entrance, boss;

	private WaySpot wayOut;

	/**
	 * minY starts at 61 and maxY at 0, so the reported range always includes them even if every
	 * room lies inside.
	 */
	private int maxY, minY = 61;

	private Floorplan() {}

	public static Floorplan generate(long seed) {
		for (int attempt = 0; attempt < ATTEMPTS; attempt++) {
			Floorplan plan = new Floorplan();
			// Each retry gets its own seed derived from the caller's, and attempt 0 uses the seed
			// unchanged, so the same seed always yields the same plan.
			if (plan.build(seed + attempt * -0x61C8864680B583EBL)) return plan;
		}

		Floorplan fallback = new Floorplan();
		fallback.buildStraight(seed);
		return fallback;
	}

	private boolean build(long seed) {
		PlanRandom rnd = new PlanRandom(seed);

		// A single cell at column 5, the middle of the 11 columns, on the northmost row.
		Room start = candidate(RoomKind.GATEHOUSE, 5, 0, 1, 1, rnd.fork(), false);
		if (start == null) return false;
		commit(start);
		entrance = start;

		// Everything hangs off this spine, which grows until it has enough rooms,
		// reaches far enough south, or can no longer grow.

		List<Room> spine = new ArrayList<>();
		spine.add(start);
		RoomKind previous = RoomKind.GATEHOUSE;
		int[] used = new int[RoomKind.values().length];

		// cz1 is a cell row, so the spine stops once its last room reaches row 6 or beyond, or
		// after six rooms, whichever comes first.
		for (Room current = start; current.cz1() < SPINE_ROOMS && spine.size() < SPINE_ROOMS; ) {
			Face[] sides = spineSides(rnd);
			Room next = null;

			for (RoomKind kind : candidates(previous, rnd, used)) {
				next = grow(current, kind, sides, rnd);
				if (next != null) {
					// Uses are counted only for kinds that were actually placed.
					used[kind.ordinal()]++;
					previous = kind;
					break;
				}
			}
			if (next == null) break;

			spine.add(next);
			current = next;
		}

		// The boss is tried off the last spine room first, then further back towards the
		// gatehouse, until one ending fits.
		for (int i = spine.size() - 1; i >= 0 && boss == null; i--) {
			boss = ending(spine.get(i), rnd);
		}
		if (boss == null) return false;

		// Branches sprout off the finished spine rather than winning the cells the
		// spine still needs.

		for (Room room : spine) {
			// The gatehouse never branches; every other spine room branches with 60% chance.
			if (room == start || !rnd.chance(60)) continue;
			growBranch(room, rnd, used);
		}

		braid();
		return finish();
	}

	/** Straight southward fallback, used when every attempt fails. */
	private void buildStraight(long seed) {
		PlanRandom rnd = new PlanRandom(seed);

		// On an empty grid this 1 × 1 cell is in bounds and free, so the entrance is never null
		// here.
		entrance = candidate(RoomKind.GATEHOUSE, 5, 0, 1, 1, rnd.fork(), false);
		commit(entrance);

		Room current = entrance;
		for (RoomKind kind : new RoomKind[]{RoomKind.PASSAGE, RoomKind.PILLARED_HALL,
				RoomKind.PASSAGE, RoomKind.OSSUARY, RoomKind.PASSAGE}) {
			Room next = grow(current, kind, new Face[]{Face.SOUTH}, rnd);
			if (next == null) break;
			current = next;
		}

		// The cathedral may not fit, leaving boss null; finish() tolerates that, and its result is
		// ignored here.
		boss = grow(current, RoomKind.CATHEDRAL, new Face[]{Face.SOUTH}, rnd);
		finish();
	}

	private static final Face[] ALL_SIDES = {Face.SOUTH, Face.EAST, Face.WEST, Face.NORTH};

	/** South is tried first 62% of the time, the remaining rolls lead east or west. */
	private static Face[] spineSides(PlanRandom rnd) {
		int roll = rnd.nextInt(100);
		// South leads 62% of the time, east 19% and west 19%. The spine never grows north.
		if (roll < 62) return new Face[]{Face.SOUTH, Face.EAST, Face.WEST};
		return roll < 81
				? new Face[]{Face.EAST, Face.SOUTH, Face.WEST}
				: new Face[]{Face.WEST, Face.SOUTH, Face.EAST};
	}

	/**
	 * After a passage or the gatehouse a chamber is drawn; after a chamber
	 * another chamber follows only 22% of the time, otherwise a passage.
	 */
	private static RoomKind nextKind(RoomKind previous, PlanRandom rnd) {
		boolean afterCorridor = previous == RoomKind.PASSAGE || previous == RoomKind.GATEHOUSE;
		// After a chamber, 78% of draws yield a passage.
		if (!afterCorridor && !rnd.chance(22)) return RoomKind.PASSAGE;

		int roll = rnd.nextInt(100);
		if (roll < 20) return RoomKind.PILLARED_HALL;
		if (roll < 38) return RoomKind.UNDERCROFT;
		if (roll < 53) return RoomKind.OSSUARY;
		if (roll < 68) return RoomKind.GAOL;
		if (roll < 82) return RoomKind.TRIBUNAL;
		return roll < 93 ? RoomKind.CRYPT : RoomKind.ROTUNDA;
	}

	private static final RoomKind[] CHAMBERS = {
			RoomKind.PILLARED_HALL, RoomKind.UNDERCROFT, RoomKind.OSSUARY, RoomKind.GAOL,
			RoomKind.TRIBUNAL, RoomKind.CRYPT, RoomKind.ROTUNDA, RoomKind.SHRINE
	};

	/**
	 * The kinds to try for the next spine room: the drawn kind first, then the
	 * passage and every chamber in a fixed order, each only once.
	 */
	private static RoomKind[] candidates(RoomKind previous, PlanRandom rnd, int[] used) {
		RoomKind first = spread(nextKind(previous, rnd), used);
		RoomKind[] order = {first, RoomKind.PASSAGE, RoomKind.UNDERCROFT, RoomKind.OSSUARY,
				RoomKind.CRYPT, RoomKind.GAOL, RoomKind.TRIBUNAL, RoomKind.PILLARED_HALL,
				RoomKind.ROTUNDA, RoomKind.SHRINE};

		RoomKind[] deduped = new RoomKind[order.length];
		int count = 0;
		for (RoomKind kind : order) {
			boolean seen = false;
			for (int i = 0; i < count; i++) if (deduped[i] == kind) seen = true;
			if (!seen) deduped[count++] = kind;
		}
		return Arrays.copyOf(deduped, count);
	}

	/** Swaps a drawn chamber for the least used one once it is more than one use ahead. */
	private static RoomKind spread(RoomKind drawn, int[] used) {
		if (drawn == RoomKind.PASSAGE) return drawn;
		RoomKind rarest = drawn;
		for (RoomKind kind : CHAMBERS) {
			if (used[kind.ordinal()] < used[rarest.ordinal()]) rarest = kind;
		}
		// The drawn chamber is swapped only when it is at least two uses ahead. Drawn used 3 and
		// rarest used 1 gives 3 > 2, so it swaps; drawn used 2 keeps it.
		return used[drawn.ordinal()] > used[rarest.ordinal()] + 1 ? rarest : drawn;
	}

	/**
	 * Grows a passage and then the cathedral beyond it on the same side. If the
	 * cathedral does not fit the passage is discarded and the next side is tried.
	 */
	private Room ending(Room from, PlanRandom rnd) {
		for (Face side : ALL_SIDES) {
			Room approach = grow(from, RoomKind.PASSAGE, new Face[]{side}, rnd);
			if (approach == null) continue;

			Room cathedral = grow(approach, RoomKind.CATHEDRAL, new Face[]{side}, rnd);
			if (cathedral != null) return cathedral;

			discard(from, approach);
		}
		return null;
	}

	/**
	 * Joins every pair of touching rooms that is not joined yet and has a
	 * shared door line. The entrance and the boss keep their single door.
	 */
	private void braid() {
		for (Room from : List.copyOf(rooms)) {
			for (Room to : List.copyOf(rooms)) {
				// Both orders of every pair are visited; after the first connects them, joined()
				// skips the second, so no pair gets two doorways.
				if (from == to || joined(from, to) || sealed(from) || sealed(to)) continue;

				Face side = touching(from, to);
				if (side == null) continue;

				int line = doorLine(from, to, side);
				if (line == Integer.MIN_VALUE) continue;

				connect(from, to, side, line);
			}
		}
	}

	/**
	 * The face along which {@code from} lies next to {@code to}, or null if
	 * they are not wall-adjacent. Cells are adjacent when they share the other
	 * axis's range and sit one cell apart on this one.
	 */
	private static Face touching(Room from, Room to) {
		boolean overlapZ = from.cz0() <= to.cz1() && to.cz0() <= from.cz1();
		boolean overlapX = from.cx0() <= to.cx1() && to.cx0() <= from.cx1();

		if (overlapZ && from.cx1() + 1 == to.cx0()) return Face.EAST;
		if (overlapZ && to.cx1() + 1 == from.cx0()) return Face.WEST;
		if (overlapX && from.cz1() + 1 == to.cz0()) return Face.SOUTH;
		if (overlapX && to.cz1() + 1 == from.cz0()) return Face.NORTH;

		return null;
	}

	/** Whether a door has already been punched between the two. */
	private boolean joined(Room a, Room b) {
		return neighbours.getOrDefault(a, List.of()).contains(b);
	}

	/** The entrance and the boss are never braided. */
	private boolean sealed(Room room) {
		return room == entrance || room == boss;
	}

	/** Door-hops from a room to every other, by breadth first search. */
	private Map<Room, Integer> hopsFrom(Room start) {
		Map<Room, Integer> distance = new HashMap<>();
		Deque<Room> queue = new ArrayDeque<>();
		distance.put(start, 0);
		queue.add(start);

		while (!queue.isEmpty()) {
			Room here = queue.poll();
			for (Room next : neighbours.getOrDefault(here, List.of())) {
				// putIfAbsent returns null only on a room's first visit, so each room is queued
				// once and keeps its smallest hop count.
				if (distance.putIfAbsent(next, distance.get(here) + 1) == null) queue.add(next);
			}
		}

		return distance;
	}

	/**
	 * Whether a room lies off the shortest route: its hops from the entrance
	 * plus its hops from the boss exceed the route itself.
	 */
	private boolean detour(Room room, Map<Room, Integer> fromDoor, Map<Room, Integer> fromEnd, int shortest) {
		Integer in = fromDoor.get(room), out = fromEnd.get(room);
		// Rooms not reachable from both ends are never treated as detours.
		return in != null && out != null && in + out > shortest;
	}

	private Room growBranch(Room from, PlanRandom rnd, int[] used) {
		RoomKind kind = spread(branchKind(rnd), used);
		Room made = grow(from, kind, ALL_SIDES, rnd);
		if (made != null) used[kind.ordinal()]++;
		return made;
	}

	private static RoomKind branchKind(PlanRandom rnd) {
		int roll = rnd.nextInt(100);
		if (roll < 18) return RoomKind.PASSAGE;
		if (roll < 34) return RoomKind.SHRINE;
		if (roll < 49) return RoomKind.CRYPT;
		if (roll < 63) return RoomKind.ROTUNDA;
		if (roll < 77) return RoomKind.OSSUARY;
		return roll < 90 ? RoomKind.GAOL : RoomKind.TRIBUNAL;
	}

	/**
	 * Places a room of the given kind next to {@code from} and connects them.
	 * Sides are tried in order, each footprint of the kind in turn, at every
	 * offset along the wall in shuffled order; the first placement whose cells
	 * are free and whose shared wall has a door line wins.
	 */
	private Room grow(Room from, RoomKind kind, Face[] sides, PlanRandom rnd) {
		for (Face side : sides) {
			boolean alongX = side == Face.EAST || side == Face.WEST;

			for (int[] footprint : kind.footprints(alongX)) {
				int w = footprint[0], d = footprint[1];

				int[] offsets = offsetsFor(from, side, w, d);
				rnd.shuffle(offsets);

				for (int offset : offsets) {
					// For east and west the x is fixed against the wall and the offset slides
					// along z. For north and south it is the other way round.
					int cx0 = switch (side) {
						case EAST -> from.cx1() + 1;
						case WEST -> from.cx0() - w;
						default -> offset;
					};
					int cz0 = switch (side) {
						case SOUTH -> from.cz1() + 1;
						case NORTH -> from.cz0() - d;
						default -> offset;
					};

					// A fork is drawn before the fit is checked, so every placement tried advances
					// rnd, including rejected ones.
					Room room = candidate(kind, cx0, cz0, w, d, rnd.fork(), alongX);
					if (room == null) continue;

					int line = doorLine(from, room, side);
					if (line == Integer.MIN_VALUE) continue;

					commit(room);
					connect(from, room, side, line);
					return room;
				}
			}
		}

		return null;
	}

	/** Every cell offset at which a footprint still overlaps the wall of {@code from}. */
	private static int[] offsetsFor(Room from, Face side, int w, int d) {
		boolean alongX = side == Face.EAST || side == Face.WEST;
		int lo, hi;
		if (alongX) {
			// Offsets run from the footprint just touching the near end to it just touching the
			// far end. For cz0 = 3, cz1 = 4, d = 2 that gives 2..4.
			lo = from.cz0() - d + 1;
			hi = from.cz1();
		} else {
			lo = from.cx0() - w + 1;
			hi = from.cx1();
		}

		int[] offsets = new int[hi - lo + 1];
		for (int i = 0; i < offsets.length; i++) offsets[i] = lo + i;
		return offsets;
	}

	private Room candidate(RoomKind kind, int cx0, int cz0, int w, int d, long seed, boolean alongX) {
		// Cell bounds are exclusive at w and d; the room built below stores inclusive corner
		// cells.
		if (cx0 < 0 || cz0 < 0 || cx0 + w > GRID_W || cz0 + d > GRID_H) return null;

		for (int cz = cz0; cz < cz0 + d; cz++) {
			for (int cx = cx0; cx < cx0 + w; cx++) {
				if (byCell[cz * GRID_W + cx] != null) return null;
			}
		}

		return new Room(kind, cx0, cz0, cx0 + w - 1, cz0 + d - 1, seed, alongX);
	}

	/**
	 * Picks the door line for a shared wall: of the socket lines within the
	 * overlap where both rooms have a socket, the one nearest its middle, or
	 * {@link Integer#MIN_VALUE} if there is none.
	 */
	private static int doorLine(Room from, Room to, Face side) {
		boolean alongX = side == Face.EAST || side == Face.WEST;
		int lo = alongX ? Math.max(from.z0(), to.z0()) : Math.max(from.x0(), to.x0());
		int hi = alongX ? Math.min(from.z1(), to.z1()) : Math.min(from.x1(), to.x1());
		int middle = (lo + hi) / 2, best = Integer.MIN_VALUE;

		// The line starts at the first socket in the cell holding lo, which can lie below lo. For
		// lo = 130: floorDiv gives 2, 96 + 23 = 119 is skipped, and 167 is tried next.
		for (int line = Math.floorDiv(lo, CELL) * CELL + SOCKET; line <= hi; line += CELL) {
			if (line < lo) continue;
			if (!from.hasSocket(side, line) || !to.hasSocket(opposite(side), line)) continue;
			// The strict comparison keeps the lower line when two are equally near the middle.
			if (best == Integer.MIN_VALUE || Math.abs(line - middle) < Math.abs(best - middle)) {
				best = line;
			}
		}

		return best;
	}

	private void connect(Room from, Room to, Face side, int along) {
		boolean alongX = side == Face.EAST || side == Face.WEST;

		// The doorway spans the whole gap between the two rooms.

		int lo = switch (side) {
			case EAST -> from.x1() + 1;
			case SOUTH -> from.z1() + 1;
			case NORTH -> to.z1() + 1;
			default -> to.x1() + 1;
		};
		int hi = switch (side) {
			case EAST -> to.x0() - 1;
			case SOUTH -> to.z0() - 1;
			case NORTH -> from.z0() - 1;
			default -> from.x0() - 1;
		};

		Doorway doorway = new Doorway(alongX, lo, hi, along);
		doorways.add(doorway);
		// Each door offset is measured from that room's own x0 or z0.
		from.addDoor(new Door(side, along - (alongX ? from.z0() : from.x0())));
		to.addDoor(new Door(opposite(side), along - (alongX ? to.z0() : to.x0())));

		// Neighbour lists stay symmetric so hop searches work from either end.
		neighbours.computeIfAbsent(from, k -> new ArrayList<>()).add(to);
		neighbours.computeIfAbsent(to, k -> new ArrayList<>()).add(from);
		tunnels.computeIfAbsent(from, k -> new ArrayList<>()).add(doorway);
		tunnels.computeIfAbsent(to, k -> new ArrayList<>()).add(doorway);
	}

	private void discard(Room from, Room room) {
		for (int cz = room.cz0(); cz <= room.cz1(); cz++) {
			for (int cx = room.cx0(); cx <= room.cx1(); cx++) byCell[cz * GRID_W + cx] = null;
		}

		rooms.remove(room);
		// This assumes the approach's doorway is the most recent one added. ending() calls discard
		// directly after the grow that made the room, and a failed grow adds no doorway, so no
		// other doorway can come after it.
		Doorway struck = doorways.remove(doorways.size() - 1);
		// Only the door on the surviving room needs undoing; the discarded room's own door goes
		// away with it.
		from.undoLastDoor();

		neighbours.remove(room);
		// The empty fallback makes the removal a no-op when from has no list.
		neighbours.getOrDefault(from, new ArrayList<>()).remove(room);
		tunnels.remove(room);
		tunnels.getOrDefault(from, new ArrayList<>()).remove(struck);
	}

	private void commit(Room room) {
		for (int cz = room.cz0(); cz <= room.cz1(); cz++) {
			for (int cx = room.cx0(); cx <= room.cx1(); cx++) byCell[cz * GRID_W + cx] = room;
		}
		rooms.add(room);
	}

	private static Face opposite(Face side) {
		return switch (side) {
			case EAST -> Face.WEST;
			case WEST -> Face.EAST;
			case NORTH -> Face.SOUTH;
			case SOUTH -> Face.NORTH;
		};
	}

	/** Every mob in the boss room except its keeper spawns asleep. */
	private boolean sleeps(Room room, MobSpot post) {
		return room == boss && post.watch() != MobSpot.Watch.KEEPER;
	}

	/**
	 * Materialises every room, gathers mob and loot spots and indexes the
	 * doorways by cell. @return whether the plan has an entrance and a boss
	 */
	private boolean finish() {
		Map<Room, Integer> fromDoor = entrance == null ? Map.of() : hopsFrom(entrance);
		Map<Room, Integer> fromEnd = boss == null ? Map.of() : hopsFrom(boss);
		// When the boss is missing or unreachable, shortest falls back to 0. fromEnd is then empty
		// or lacks the entrance's side, so detour() finds nothing.
		int shortest = fromDoor.getOrDefault(boss, 0);

		// When the boss is reached by a single passage, that passage is
		// materialised as the approach and its doorway gets a red carpet.

		List<Room> beforeEnd = boss == null ? List.of() : neighbours.getOrDefault(boss, List.of());
		// The carpet is used only when the boss has exactly one neighbour and that neighbour is a
		// passage. bossDoorway() then returns the single doorway into the boss room.
		Room approach = beforeEnd.size() == 1 ? beforeEnd.get(0) : null;
		processional = approach != null && approach.kind() == RoomKind.PASSAGE ? bossDoorway() : null;

		for (Room room : rooms) {
			room.materialise(room == approach);
			minY = Math.min(minY, room.shape().lowestY());
			maxY = Math.max(maxY, room.shape().highestY());

			for (MobSpot post : room.shape().watch()) {
				mobSpots.add(new MobSpot(room.x0() + post.x(), post.y(),
						room.z0() + post.z(), post.watch(), post.facing(), sleeps(room, post)));
			}

			WaySpot way = room.shape().wayOut();
			if (way != null) wayOut = new WaySpot(room.x0() + way.x(), way.y(), room.z0() + way.z());

			// Stashes are placed everywhere but the entrance; guarded loot only in
			// the boss room and in rooms off the main route.

			if (room != entrance) {
				for (LootSpot spot : room.shape().stash()) {
					lootSpots.add(new LootSpot(room.x0() + spot.x(), spot.y(),
							room.z0() + spot.z(), spot.tier(), spot.facing()));
				}
			}

			// The boss room always gets its guarded loot, and the entrance never does, even when
			// it would count as a detour.
			boolean detour = room == boss
					|| (room != entrance && detour(room, fromDoor, fromEnd, shortest));
			if (!detour) continue;

			for (LootSpot spot : room.shape().loot()) {
				LootSpot absolute = new LootSpot(room.x0() + spot.x(), spot.y(),
						room.z0() + spot.z(), spot.tier(), spot.facing());
				lootSpots.add(absolute);

				MobSpot guard = room.shape().guard(spot);
				if (guard != null) {
					mobSpots.add(new MobSpot(room.x0() + guard.x(), guard.y(),
							room.z0() + guard.z(), guard.watch(), guard.facing(), sleeps(room, guard)));
				}
			}
		}

		// Doorways rise to their own top, which may exceed every room's highest block.
		maxY = Math.max(maxY, Doorway.topY());

		// Index each doorway in every cell it overlaps so look() scans only these.

		List<List<Doorway>> buckets = new ArrayList<>();
		// Every cell gets a bucket, possibly empty, so doorwaysByCell[cell] is never null once
		// finish() has run. look() and columnTop() depend on that.
		for (int i = 0; i < GRID_W * GRID_H; i++) buckets.add(new ArrayList<>());
		for (Doorway doorway : doorways) {
			for (int cz = 0; cz < GRID_H; cz++) {
				for (int cx = 0; cx < GRID_W; cx++) {
					if (touchesCell(doorway, cx, cz)) buckets.get(cz * GRID_W + cx).add(doorway);
				}
			}
		}

		doorwaysByCell = new Doorway[buckets.size()][];
		for (int i = 0; i < buckets.size(); i++) {
			doorwaysByCell[i] = buckets.get(i).toArray(new Doorway[0]);
		}

		return entrance != null && boss != null;
	}

	/** Whether the opening crosses any part of a cell. */
	private static boolean touchesCell(Doorway doorway, int cx, int cz) {
		// Every block of the cell is probed: 48 × 48 = 2304 covers() calls per cell, across all
		// 121 cells for each doorway.
		for (int z = cz * CELL; z < (cz + 1) * CELL; z++) {
			for (int x = cx * CELL; x < (cx + 1) * CELL; x++) {
				if (doorway.covers(x, z)) return true;
			}
		}
		return false;
	}

	/** What, if anything, stands at the given block relative to the origin. */
	public Look look(int x, int y, int z) {
		if (x < 0 || x >= SPAN_X || z < 0 || z >= SPAN_Z) return Look.NOTHING;

		// x = 100, z = 50 falls in cell column 2, row 1, which is index 1 × 11 + 2 = 13.
		int cell = (z / CELL) * GRID_W + (x / CELL);
		Room room = byCell[cell];
		// A cell's room may not fill the whole cell, so the block is checked against the room's
		// own extent before delegating.
		if (room != null && room.contains(x, z)) {
			Look look = room.shape().look(x - room.x0(), y, z - room.z0());
			if (look.exists()) return look;
		}

		for (Doorway doorway : doorwaysByCell[cell]) {
			Look look = doorway.look(x, y, z);
			if (look.exists()) {
				// Only air at y 65 inside the processional doorway becomes carpet; solid blocks
				// there are returned unchanged.
				if (doorway == processional && y == 65 && look.isAir()) {
					return Look.carpet(Look.Dye.RED);
				}
				return look;
			}
		}
		return Look.NOTHING;
	}

	/** The room whose cell block {@code (x, z)} lies in, if any. */
	public Room roomAt(int x, int z) {
		if (x < 0 || x >= SPAN_X || z < 0 || z >= SPAN_Z) return null;
		Room room = byCell[(z / CELL) * GRID_W + (x / CELL)];
		return room != null && room.contains(x, z) ? room : null;
	}

	/** Highest authored block in a column. */
	public int columnTop(int x, int z) {
		if (x < 0 || x >= SPAN_X || z < 0 || z >= SPAN_Z) return RoomShape.FLOOR_Y;

		int cell = (z / CELL) * GRID_W + (x / CELL);
		Room room = byCell[cell];
		int top = room != null && room.contains(x, z)
				? room.shape().columnTop(x - room.x0(), z - room.z0()) : RoomShape.FLOOR_Y;

		for (Doorway doorway : doorwaysByCell[cell]) {
			if (doorway.covers(x, z)) top = Math.max(top, Doorway.topY());
		}

		return top;
	}

	public int maxY() {
		return maxY;
	}

	/** Lowest authored block. */
	public int minY() {
		return minY;
	}

	public List<Room> rooms() {
		return rooms;
	}

	public List<Doorway> doorways() {
		return doorways;
	}

	public List<LootSpot> lootSpots() {
		return lootSpots;
	}

	public List<MobSpot> mobSpots() {
		return mobSpots;
	}

	public Room entrance() {
		return entrance;
	}

	public Room boss() {
		return boss;
	}

	/** The first doorway of the boss room, or null if nothing reaches it. */
	public Doorway bossDoorway() {
		List<Doorway> into = tunnels.get(boss);
		return into == null || into.isEmpty() ? null : into.get(0);
	}

	public WaySpot wayOut() {
		return wayOut;
	}
}
