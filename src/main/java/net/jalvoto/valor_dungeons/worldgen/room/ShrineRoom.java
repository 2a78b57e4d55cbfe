package net.jalvoto.valor_dungeons.worldgen.room;

import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.kit.Kit;
import net.jalvoto.valor_dungeons.worldgen.kit.Part;
import net.jalvoto.valor_dungeons.worldgen.kit.Profile;
import net.jalvoto.valor_dungeons.worldgen.kit.Props;

/**
 * Shrine: a cruciform chapel whose four pointed-vault arms meet at a central
 * crossing, with an altar at the crossing and pews in the arms.
 */
public final class ShrineRoom extends RoomShape {

	/**
	 * Arms are 2·ARM + 1 = 13 wide (|offset| ≤ ARM). The crossing is the 13×13 square where both
	 * arms overlap.
	 */
	private static final int ARM = 6;
	private static final int SPRING = 7;
	/**
	 * ARM + 7 = 13 gives one profile column per block of arm width. u = offset + ARM maps −6..6
	 * onto 0..12.
	 */
	private static final Profile VAULT = Profile.pointed(ARM + 7);
	private static final Profile RIB = Profile.pointed(11); // narrower than the vault
	private static final Profile LANCET = Profile.pointed(3);

	private static final Look BRICK = Look.full(Look.Stone.BRICK);
	private static final Look POLISHED = Look.full(Look.Stone.POLISHED);
	private static final Look CHISELED = Look.full(Look.Stone.CHISELED);

	public ShrineRoom(int width, int depth, long seed, List<Door> doors,
			List<Socket> sockets, LootSpot.LootTier tier) {
		super(width, depth, seed, doors, sockets, tier);
	}

	/**
	 * Floor at y 64, then SPRING (7) up to the springing, then the vault's rise, then two solid
	 * layers.
	 */
	@Override public int ceilingY() { return FLOOR_Y + SPRING + VAULT.rise() + 2; }

	@Override protected int neglect() { return 40; }

	@Override protected Look interior(int lx, int ly, int lz) {
		int h = ly - FLOOR_Y; if (h < 0) return BRICK;
		int sx = lx - cx, sz = lz - cz, dx = Math.abs(sx), dz = Math.abs(sz);
		boolean armX = dz <= ARM, armZ = dx <= ARM;
		if (!armX && !armZ) return rock(dx, dz, h);
		if (h == 0) return floor(dx, dz, armX && armZ);
		if (h >= ceilingY() - FLOOR_Y) return BRICK;

		int a = h - SPRING, ux = sz + ARM, uz = sx + ARM;
		// The first slice of an arm past the crossing (offset ARM + 1) is a transverse arch. It is
		// brick outside the vault, polished stone between the vault and the narrower RIB profile,
		// and open inside the rib.
		if ((armX && !armZ && dx == ARM + 1) || (armZ && !armX && dz == ARM + 1)) {
			int u = armX ? ux : uz;
			if (!VAULT.open(u, a)) return chamfered(u, a, armX, sx, sz, Look.Stone.BRICK);
			// Shifting by one centres the 11-wide RIB in the 13-wide vault: u 1..11 becomes r
			// 0..10.
			int r = u - 1;
			if (RIB.open(r, a - 1)) return Look.AIR;
			int c = RIB.chamfer(r, a - 1);
			if (c != 0) return armX
					? Look.stair(Look.Stone.POLISHED, c < 0 ? Face.NORTH : Face.SOUTH, true)
					: Look.stair(Look.Stone.POLISHED, c < 0 ? Face.WEST : Face.EAST, true);
			return POLISHED;
		}
		// At the crossing a block is open if either vault is open there.
		boolean openX = armX && VAULT.open(ux, a), openZ = armZ && VAULT.open(uz, a);
		if (openX || openZ) return Look.AIR;
		if (armX && armZ) {
			// The boss sits at the centre of the crossing, one block above the vault's rise.
			if (ux == ARM && uz == ARM && a == VAULT.rise() + 1) return CHISELED;
			// Where the two vaults' openTo heights differ by at most 1, the block just above the
			// higher one is polished. This traces the diagonals where the vaults meet.
			if (a == Math.max(VAULT.openTo(ux), VAULT.openTo(uz)) + 1
					&& Math.abs(VAULT.openTo(ux) - VAULT.openTo(uz)) <= 1) return POLISHED;
			return BRICK;
		}
		return chamfered(armX ? ux : uz, a, armX, sx, sz, Look.Stone.BRICK);
	}

	/** Vault stone: a full block, or an upside-down stair where the vault profile chamfers. */
	private static Look chamfered(int u, int a, boolean armX, int sx, int sz, Look.Stone stone) {
		int c = VAULT.chamfer(u, a);
		if (c == 0) return Look.full(stone);
		if (armX) return Look.stair(stone, c < 0 ? Face.NORTH : Face.SOUTH, true);
		return Look.stair(stone, c < 0 ? Face.WEST : Face.EAST, true);
	}

	private Look rock(int dx, int dz, int h) {
		if (h <= 0) return BRICK; // solid floor outside the arms
		// Piers at the inner corners between the arms.
		if (dx == ARM + 1 && dz == ARM + 1) return h == 1 || h == SPRING ? CHISELED : (h < SPRING ? POLISHED : BRICK);
		// along is the position along a side wall at offset ARM + 1. Blocks not on such a wall are
		// plain brick.
		int along = dx == ARM + 1 ? dz : dz == ARM + 1 ? dx : -1;
		if (along < 0) return BRICK;
		if (h == 1) return POLISHED; // base course
		if (h == SPRING) return CHISELED;
		// off is measured from the midpoint between 8, the first wall block past the pier, and cx
		// − wallThickness(). With cx − wallThickness() = 18, the pilaster is at 13.
		int off = along - ((8 + cx - wallThickness()) / 2);
		// Pilaster at the middle of the side wall.
		if (off == 0 && h < SPRING) return POLISHED;
		// Lancet windows either side of the pilaster.
		int u = off < 0 ? off + 3 : off - 1;
		// Windows occupy off −3..−1 and 1..3, each mapped to LANCET columns 0..2 and read from h −
		// 4.
		if (Math.abs(off) >= 1 && Math.abs(off) <= 3 && h >= 2 && LANCET.open(u, h - 4)) return Look.AIR;
		return BRICK;
	}

	/** The floor: concentric rings at the crossing, and in each arm a polished strip
	 * down the middle with paving at the edges. */
	private static Look floor(int dx, int dz, boolean crossing) {
		if (crossing) {
			// Chebyshev distance gives square rings. The centre 3×3 is chiseled, then even rings
			// are polished and odd rings paving, out to ring 6 (polished).
			int ring = Math.max(dx, dz);
			if (ring <= 1) return CHISELED;
			return ring % 2 == 0 ? POLISHED : Look.full(Look.Stone.PAVING);
		}
		// perp is the distance across the arm: dx in an arm running along z, dz otherwise.
		int perp = dx <= ARM && dz > ARM ? dx : dz;
		if (perp <= 1) return POLISHED;              // polished strip down the middle of the arm
		return perp == ARM ? Look.full(Look.Stone.PAVING) : Look.full(Look.Stone.TILE);
	}

	private static final Part ALTAR = Part.named("altar")
			.key('C', CHISELED).key('P', POLISHED)
			.key('R', Look.full(Look.Stone.REINFORCED)).key('c', Look.candles(4, Look.Dye.PLAIN))
			.key('f', Look.brazier(true)) // the flame standing on the altar
			.layer("CPC", "PRP", "CPC").layer("c.c", ".f.", "c.c")
			.build();

	@Override protected void furnish(Kit kit) {
		int end = cx - wallThickness();
		// Altar at the crossing, chandelier chained above it.
		kit.put(ALTAR, cx, 65, cz, Face.SOUTH);
		int hang = 72;
		kit.put(Look.CHANDELIER, cx, hang, cz);
		for (int y = hang + 1; massing(cx, y, cz).isAir(); y++) kit.put(Look.CHAIN, cx, y, cz);

		// Pews in each arm.
		for (int row = 0; row < 3; row++) {
			// Rows sit at 9, 11 and 13 from the centre, past the piers at ARM + 1. Starting w at 2
			// leaves the polished strip (perp ≤ 1) free as an aisle.
			int along = 9 + row * 2;
			for (int w = 2; w <= ARM - 1; w++) {
				kit.mirror4(Look.stair(Look.Stone.POLISHED, Face.SOUTH, false), cx + w, 65, cz + along);
				kit.mirror4(Look.stair(Look.Stone.POLISHED, Face.EAST, false), cx + along, 65, cz + w);
			}
		}

		kit.mirror4(Look.sconce(Face.SOUTH), cx + ARM - 1, 69, cz + end);
		kit.mirror4(Look.sconce(Face.EAST), cx + end, 69, cz + ARM - 1);
		// This is the same midpoint as the pilaster in rock, so ±2 from it falls inside the lancet
		// range of off.
		int mid = (8 + end) / 2;
		for (int s = -1; s <= 1; s += 2) {
			kit.mirror4(Look.candles(2, Look.Dye.PLAIN), cx + ARM + 1, 66, cz + mid + 2 * s);
			kit.mirror4(Look.candles(2, Look.Dye.PLAIN), cx + mid + 2 * s, 66, cz + ARM + 1);
		}
	}

	@Override protected void furnishBlind(Kit kit, Socket socket) {
		// Every blind socket gets a shrine, because the loot sits at the crossing rather than in a
		// socket.
		int[] back = socketFloor(socket, recess() - 1);
		kit.put(Props.SKULL_SHRINE, back[0], 65, back[1], Look.opposite(socket.side()));
	}

	@Override protected List<LootSpot> placeLoot() {
		if (doors.isEmpty()) return super.placeLoot();
		Face toward = doors.get(0).side();
		// The loot goes two blocks from the centre toward the first door, just past the 3×3 altar,
		// with that door's side as its facing.
		int x = cx + toward.stepX() * 2, z = cz + toward.stepZ() * 2;
		return List.of(new LootSpot(x, 65, z, tier, toward));
	}

	@Override protected MobSpot.Watch watchAt(int lx, int lz) {
		return posted(lx, lz, 30) ? MobSpot.Watch.SENTINEL : null;
	}
}
