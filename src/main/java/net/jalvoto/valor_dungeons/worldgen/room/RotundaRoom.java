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
 * Rotunda: a round chamber under a pointed stone dome, with four pairs of columns,
 * a central dais and ribs along the dome. Symmetric under the four quarter-turns.
 */
public final class RotundaRoom extends RoomShape {

	private static final int R = 16;          // drum radius
	private static final int SPRING = 12;     // height of the dome springing above the floor
	private static final Profile DOME = Profile.pointed(33);
	private static final int RING_FAR = 10, RING_NEAR = 4; // column offsets from the centre
	private static final int COLUMN_TOP = 8;  // top of the columns
	private static final int DAIS_R = 4;

	private static final Look BRICK = Look.full(Look.Stone.BRICK);
	private static final Look POLISHED = Look.full(Look.Stone.POLISHED);
	private static final Look CHISELED = Look.full(Look.Stone.CHISELED);

	public RotundaRoom(int width, int depth, long seed, List<Door> doors,
			List<Socket> sockets, LootSpot.LootTier tier) {
		super(width, depth, seed, doors, sockets, tier);
	}

	/**
	 * Floor at y 64, then the 12 of SPRING up to the springing, then the dome's rise, then two
	 * more layers. Everything from there up is solid brick (see interior).
	 */
	@Override public int ceilingY() { return FLOOR_Y + SPRING + DOME.rise() + 2; }

	@Override protected int neglect() { return 80; }

	private static boolean inside(int dx, int dz) { return inDisc(dx, dz, R); }

	/**
	 * This is one 3×3 column centred at (RING_FAR, RING_NEAR) and one at (RING_NEAR, RING_FAR),
	 * e.g. x 9 to 11 by z 3 to 5. The quarter-turns repeat this pair.
	 */
	private static boolean column(int dx, int dz) {
		return (Math.abs(dx - RING_FAR) <= 1 && Math.abs(dz - RING_NEAR) <= 1)
				|| (Math.abs(dx - RING_NEAR) <= 1 && Math.abs(dz - RING_FAR) <= 1);
	}

	/** Whether the point lies within {@code width} blocks of one of the rib lines at 22.5° + n·45°. */
	private static boolean onLine(int dx, int dz, double width) {
		// The distance to a rib is taken as arc length: the angular offset in radians times the
		// radius. At (10, 4) the angle is about 21.8°, 0.7° off the 22.5° line, and 0.7·π/180·10.8
		// ≈ 0.13, well inside 0.75.
		double d = Math.sqrt(dx * dx + dz * dz);
		if (d < 1) return false; // the centre lies on no rib
		// off is measured to the rib in the same 45° sector, so it never exceeds 22.5°.
		double angle = Math.toDegrees(Math.atan2(dz, dx)), off = Math.abs(angle - (22.5 + 45 * Math.floor(angle / 45)));
		return off * Math.PI / 180 * d <= width;
	}

	@Override protected Look interior(int lx, int ly, int lz) {
		// Everything below the floor at y 64 is solid.
		int h = ly - FLOOR_Y; if (h < 0) return BRICK;
		int dx = foldX(lx), dz = foldZ(lz);
		if (!inside(dx, dz)) return drum(dx, dz, h);
		if (h == 0) return floor(dx, dz);
		if (h >= ceilingY() - FLOOR_Y) return BRICK;

		// Columns stand 8 high, with a chiseled base and capital.
		if (column(dx, dz) && h <= COLUMN_TOP) return h == 1 || h == COLUMN_TOP ? CHISELED : POLISHED;

		int r2 = dx * dx + dz * dz;
		// Central dais, edged with slabs.
		if (h == 1 && r2 <= 20) return r2 == 0 ? CHISELED : POLISHED;
		// The dais is r2 ≤ 20, about 4.5 blocks out. The band r2 21 to 30, out to about 5.5, is
		// its half-slab edge.
		if (h == 1 && r2 <= 30) return Look.slab(Look.Stone.POLISHED, false);
		// This is the height above the springing. Below it, everything inside the disc is open
		// air.
		int a = h - SPRING;
		if (a < 0) return Look.AIR;
		// Profile column: the centre maps to R and the disc's edge to about 2R, so a point 10
		// blocks out reads column 26. The min below holds u at the profile's last column.
		int u = R + (int) Math.round(Math.sqrt(r2));
		// Ribs below use open(u, a - 1). A block counts as the inner skin only while the block
		// beneath it is still hollow, so ribs are one block thick.
		if (DOME.open(Math.min(u, DOME.span() - 1), a)) return Look.AIR; // inside the dome

		// Chiseled boss at the crown.
		if (r2 <= 2 && a <= DOME.rise() + 2) return CHISELED;

		// Polished ribs along the dome's inner surface.
		if (DOME.open(Math.min(u, DOME.span() - 1), a - 1) && onLine(dx, dz, 0.75)) return POLISHED;
		return BRICK;
	}

	/** The drum outside the disc: trimmed where it faces the room, plain brick elsewhere. */
	private Look drum(int dx, int dz, int h) {
		// Only blocks bordering the disc show a face.
		boolean face = inside(Math.max(0, dx - 1), dz) || inside(dx, Math.max(0, dz - 1));
		// The neighbour one block toward the centre, clamped at 0, decides whether this drum block
		// borders the disc. Floor-level drum stays brick.
		if (!face || h == 0) return BRICK;
		// Polished base course and polished ribs up to the springing.
		if (h == 1 || (h < SPRING && onLine(dx, dz, 0.75)))
			return POLISHED;
		// A chiseled course marks the springing height, level with SPRING inside.
		if (h == SPRING) return CHISELED;
		return BRICK;
	}

	/**
	 * The floor: a field of tile with polished spokes along the axes, a chiseled
	 * ring around the centre and paving at the edge.
	 */
	private static Look floor(int dx, int dz) {
		double d = Math.sqrt(dx * dx + dz * dz);
		// dx ≤ 1 or dz ≤ 1 is a three-wide band along an axis, and d ≥ 5 keeps the spokes off the
		// dais. Spokes win over the ring and paving, e.g. (0, 7) is polished, not chiseled.
		if (!(dx > 1 && dz > 1) && d >= 5) return POLISHED; // the four spokes
		if (d >= 6.5 && d < 7.5) return CHISELED;   // the ring around the centre
		if (d >= 13.5) return Look.full(Look.Stone.PAVING);
		return Look.full(Look.Stone.TILE);
	}

	private static final Look POST = Look.wall(Look.Stone.POLISHED,
			Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, true);
	private static final Part CANDLESTICK = Part.named("candlestick")
			.key('w', POST).key('c', Look.candles(4, Look.Dye.PLAIN))
			.layer("w").layer("w").layer("c").build();
	private static final Part URN = Part.named("urn on a plinth")
			.key('P', POLISHED).key('u', Look.urn(Face.SOUTH))
			.layer("P").layer("u").build();

	@Override protected void furnish(Kit kit) {
		// y 73 is one above the column tops (64 + COLUMN_TOP), so each brazier sits on a capital.
		kit.mirror4(Look.brazier(false), cx + RING_FAR, 73, cz + RING_NEAR);
		kit.mirror4(Look.brazier(false), cx + RING_NEAR, 73, cz + RING_FAR);

		// Basin at the centre, flanked by candlesticks.
		kit.put(Look.BASIN, cx, 66, cz);
		// The dais top is y 65, so the basin and candlesticks at y 66 stand on it. Three blocks
		// out (r2 = 9) is still within the dais.
		kit.mirror4(CANDLESTICK, cx + 3, 66, cz, Face.SOUTH);
		kit.mirror4(CANDLESTICK, cx, 66, cz + 3, Face.SOUTH);
		// Chandelier above the basin, chained up to the dome.
		int hang = 75;
		kit.put(Look.CHANDELIER, cx, hang, cz);
		// The chain climbs from just above the chandelier until massing reports a non-air block.
		for (int y = hang + 1; massing(cx, y, cz).isAir(); y++) kit.put(Look.CHAIN, cx, y, cz);

		// Offerings toward the edge: urns, candles and skulls.
		kit.mirror4(URN, cx + 7, 65, cz + 7, Face.SOUTH);
		kit.mirror4(Look.candles(3, Look.Dye.PLAIN), cx + 11, 65, cz + 11);
		// Skulls at (12, 10) and (10, 12) flank the candles at (11, 11).
		kit.mirror4(Look.skull(6, false), cx + 12, 65, cz + 10);
		kit.mirror4(Look.skull(6, false), cx + 10, 65, cz + 12);
	}

	/** Blind sockets get an urn shrine facing into the room. */
	@Override protected void furnishBlind(Kit kit, Socket socket) {
		// Socket is a record, so this matches any socket with the same side, offset and door flag.
		// lootSocket is recomputed on every call.
		if (socket.equals(lootSocket())) return; // the loot goes here instead
		int[] back = socketFloor(socket, recess() - 1);
		kit.put(Props.URN_SHRINE, back[0], 65, back[1], Look.opposite(socket.side()));
	}

	/** The blind socket farthest from the first door holds the loot. */
	private Socket lootSocket() {
		// With no doors there is no reference point, so placeLoot falls back to the default. The
		// result is also null when every socket is a door.
		if (doors.isEmpty()) return null;
		int[] in = insideDoor(doors.get(0));
		Socket best = null; int bestDistance = -1;
		for (Socket socket : sockets) {
			if (socket.door()) continue;
			int[] at = socketFloor(socket, 0);
			// This is Manhattan distance on the floor. The strict > keeps the earliest socket on a
			// tie.
			int distance = Math.abs(at[0] - in[0]) + Math.abs(at[1] - in[1]);
			if (distance > bestDistance) { bestDistance = distance; best = socket; }
		}
		return best;
	}

	@Override protected List<LootSpot> placeLoot() {
		Socket socket = lootSocket();
		if (socket == null) return super.placeLoot();
		int[] at = socketFloor(socket, recess() - 1);
		return List.of(new LootSpot(at[0], 65, at[1], tier, Look.opposite(socket.side())));
	}

	@Override protected MobSpot guardStands(LootSpot spot, MobSpot.Watch watch) {
		Face out = spot.facing();
		// The guard stands 3 blocks in front of the chest, along the direction it faces.
		return new MobSpot(spot.x() + out.stepX() * 3, spot.y(), spot.z() + out.stepZ() * 3, watch);
	}

	@Override protected MobSpot.Watch watchAt(int lx, int lz) {
		return posted(lx, lz, 36) ? MobSpot.Watch.PATROL : null;
	}
}
