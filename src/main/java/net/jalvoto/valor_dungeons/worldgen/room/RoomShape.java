package net.jalvoto.valor_dungeons.worldgen.room;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.Variance;
import net.jalvoto.valor_dungeons.worldgen.WaySpot;
import net.jalvoto.valor_dungeons.worldgen.kit.Kit;

/**
 * A room: a stone shell with sockets and doors cut into it, an interior the subclass
 * shapes, and a kit of placed blocks laid over both.
 * <p>
 * {@link #furnish} writes what the room is; {@link #furnishBlind} finishes off each
 * socket that has no door in it. Cobwebs are grown last, from the finished room.
 */
public abstract class RoomShape {

    /** The room's floor. */
    public static final int FLOOR_Y = 64;

    /** Default thickness of the stone shell. */
    public static final int SLAB = 3;

    /** Width (X). Odd. */
    protected final int width;
    /** Depth (Z). Odd. */
    protected final int depth;
    protected final int cx;
    protected final int cz;
    protected final long seed;
    /** Gates cut through the shell. */
    protected final List<Door> doors;
    /** Openings in the shell, with or without a door. */
    protected final List<Socket> sockets;
    protected final LootSpot.LootTier tier;
    private Kit kit;
    private List<LootSpot> loot;
    /** Cells the walk from the doors reached. See {@link #walkedTo}. */
    private boolean[] walked;
    /** The last cell the walk from the doors reached. */
    private int[] deepest;
    protected static final int WATCH_PITCH = 9;
    private List<MobSpot> watch;
    private static final int OFF_THE_FLOOR = 3;

    protected RoomShape(int width, int depth, long seed, List<Door> doors, List<Socket> sockets, LootSpot.LootTier tier) {
        // Odd each way, so there is a middle column and row.
        if ((width & 1) == 0 || (depth & 1) == 0) {
            throw new IllegalArgumentException("a room is odd each way, so it has a middle: " + width + " x " + depth);
        }
        this.width = width;
        this.depth = depth;
        // For width 9, cx is 4, the index of the middle column. This needs the odd sizes checked
        // above.
        this.cx = (width - 1) / 2;
        this.cz = (depth - 1) / 2;
        this.seed = seed;
        this.doors = doors;
        this.sockets = sockets;
        this.tier = tier;
    }

    /**
     * Build the room: the subclass's furnishing, then the blind sockets, then cobwebs.
     */
    public final void build() {
        // The kit field stays null until furnishing ends. While furnish and furnishBlind run,
        // look() returns the bare shell and interior only.
        Kit k = new Kit(width, depth);
        furnish(k);
        // Sockets without a door get finished off.
        for (Socket s : sockets) {
            // With recessBlind() false, a blind socket is neither cut by shell() nor furnished
            // here, so it stays plain wall.
            if (!s.door() && recessBlind()) {
                furnishBlind(k, s);
            }
        }
        // The kit is frozen and stored before the webs are grown because look() reads the kit.
        // Each web is decided from the finished room, never from webs placed earlier in the same
        // pass.
        k.freeze();
        this.kit = k;
        // Webs are grown from the frozen room, then added to the kit.
        if (neglect() > 0) {
            List<int[]> webs = growWebs();
            k.thaw();
            for (int[] c : webs) {
                k.put(Look.COBWEB, c[0], c[1], c[2]);
            }
            k.freeze();
        }
    }

    /**
     * How unattended this room looks, in percent; scales the chance of cobwebs.
     * Zero grows none.
     */
    protected int neglect() {
        return 100;
    }

    /** Whether this block of the room has fallen in. Default: nowhere. */
    public boolean ruined(int lx, int ly, int lz) {
        return false;
    }

    /**
     * The cobwebs this room grows: just under masonry, where two air blocks hang below
     * and walls meet, sometimes with a second web beneath.
     */
    private List<int[]> growWebs() {
        int t = wallThickness();
        int low = lowestY();
        List<int[]> grown = new ArrayList<>();
        for (int lz = t; lz < depth - t; lz++) {
            for (int lx = t; lx < width - t; lx++) {
                int y = ceilingContact(lx, lz, low);
                if (y < 0) {
                    continue;
                }
                if (!look(lx, y - 1, lz).isAir() || !look(lx, y - 2, lz).isAir()) {
                    continue;
                }
                int sides = masonrySides(lx, y, lz);
                // At least two masonry sides and one full wall face beside it.
                if (sides < 2 || faces(lx, y, lz) == 0) {
                    continue;
                }
                int care = leftAlone(lx, y, lz);
                // Corners enclosed on three sides take webs more often.
                int chance = (sides >= 3 ? 26 : 14) * care / 100 * neglect() / 100;
                // Each roll uses its own salt (311 patch, 312 first web, 313 second web), so the
                // rolls for one block do not track each other.
                if (Variance.below(lx, y, lz, salt(312), 100) < chance) {
                    grown.add(new int[] { lx, y, lz });
                    // Sometimes a second web one block down, if it still leaves air below.
                    if (faces(lx, y - 1, lz) > 0
                            && look(lx, y - 3, lz).isAir()
                            && Variance.below(lx, y - 1, lz, salt(313), 100) < 30) {
                        grown.add(new int[] { lx, y - 1, lz });
                    }
                }
            }
        }
        return grown;
    }

    /** The highest air block with masonry directly above it in this column, or -1. */
    private int ceilingContact(int lx, int lz, int low) {
        // The scan starts one below the lower of columnTop and ceilingY so that y + 1 stays in
        // range. It stops at low + 3 so the reads at y - 2 and y - 3 stay at or above lowestY.
        for (int y = Math.min(columnTop(lx, lz), ceilingY()) - 1; y >= low + 3; y--) {
            if (look(lx, y, lz).isAir() && look(lx, y + 1, lz).masonry()) {
                return y;
            }
        }
        return -1;
    }

    /** Neighbouring columns that are masonry at this height and the two blocks below it. */
    private int faces(int lx, int ly, int lz) {
        int n = 0;
        int[][] d = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
        for (int[] s : d) {
            if (look(lx + s[0], ly, lz + s[1]).masonry()
                    && look(lx + s[0], ly - 1, lz + s[1]).masonry()
                    && look(lx + s[0], ly - 2, lz + s[1]).masonry()) {
                n++;
            }
        }
        return n;
    }

    /** Masonry neighbours at this height. */
    private int masonrySides(int lx, int ly, int lz) {
        int n = 0;
        n += look(lx + 1, ly, lz).masonry() ? 1 : 0;
        n += look(lx - 1, ly, lz).masonry() ? 1 : 0;
        n += look(lx, ly, lz + 1).masonry() ? 1 : 0;
        n += look(lx, ly, lz - 1).masonry() ? 1 : 0;
        return n;
    }

    /** Percent weight for webs, in patches of 8 blocks: 0, 100 or 190. See {@link #neglect}. */
    private int leftAlone(int lx, int ly, int lz) {
        // The shifts group coordinates into 8-block patches, so a whole patch shares one weight. A
        // field under 30 gives 0, 30 to 71 gives 100, and 72 or more gives 190.
        int field = Variance.below(lx >> 3, ly >> 3, lz >> 3, salt(311), 100);
        return field < 30 ? 0 : field < 72 ? 100 : 190;
    }

    /** What the room places into its kit. Default: nothing. */
    protected void furnish(Kit k) {
    }

    /**
     * A socket with no door in it, finished off.
     * <p>
     * Default: three plain candles on the recess floor, one block in from its back.
     */
    protected void furnishBlind(Kit k, Socket s) {
        // recess() - 1 is the deepest cut block. With t 3 on the west wall, into 1 puts the
        // candles at x = 1.
        int[] at = socketFloor(s, recess() - 1);
        k.put(Look.candles(3, Look.Dye.PLAIN), at[0], FLOOR_Y + 1, at[1]);
    }

    public int width() {
        return width;
    }

    public int depth() {
        return depth;
    }

    /** Which midlines this room is mirrored about. */
    public enum Symmetry {
        BOTH,
        ACROSS_X,
        ACROSS_Z
    }

    public Symmetry symmetry() {
        return Symmetry.BOTH;
    }

    /** The highest interior block this shape uses. */
    public abstract int ceilingY();

    /** The highest block at this column, for rooms whose ceiling is not level. */
    public int columnTop(int lx, int lz) {
        return ceilingY();
    }

    /** The highest block this shape ever places. */
    public int highestY() {
        return ceilingY();
    }

    /** Ring width of the stone shell. */
    public int wallThickness() {
        return SLAB;
    }

    /** How far the room reaches below the floor. */
    public int lowestY() {
        return FLOOR_Y - 3;
    }

    /** Whether sockets without a door are cut as recesses and furnished. */
    protected boolean recessBlind() {
        return true;
    }

    /** How deep blind recesses cut into the shell. */
    protected int recess() {
        return wallThickness() - 1;
    }

    /** Block at room-local position; {@link Look#NOTHING} outside, below {@link #lowestY}, and above {@link #columnTop}. */
    public final Look look(int lx, int ly, int lz) {
        // Below lowestY, outside the footprint and above the column top, look() returns NOTHING.
        // Callers test exists() to stop at these edges.
        if (lx < 0 || lx >= width || lz < 0 || lz >= depth || ly < lowestY() || ly > columnTop(lx, lz)) {
            return Look.NOTHING;
        }
        // The kit wins over the masonry, except inside a door opening; carpet wins even there.
        if (kit != null) {
            Look k = kit.at(lx, ly, lz);
            // A door opening shows shell air even where the kit placed something, so kit blocks
            // cannot plug a door. Carpet is the exception and still shows there.
            if (k != null && (k.kind == Look.Kind.CARPET || !inOpening(lx, ly, lz))) {
                return k;
            }
        }
        return massing(lx, ly, lz);
    }

    /** The shell or the interior, without the kit. */
    protected final Look massing(int lx, int ly, int lz) {
        return onShell(lx, lz) ? shell(lx, ly, lz) : interior(lx, ly, lz);
    }

    protected abstract Look interior(int lx, int ly, int lz);

    /** Whether this column is in the stone shell. */
    protected final boolean onShell(int lx, int lz) {
        int t = wallThickness();
        return lx < t || lx >= width - t || lz < t || lz >= depth - t;
    }

    protected final int salt(int base) {
        // This folds the seed's two halves into an int. For seed 0x100000005, 5 ^ 1 = 4, so
        // salt(312) = 316.
        return base + (int) (seed ^ (seed >>> 32));
    }

    // --------------------------------------------------------- shell ---------------

    private Look shell(int lx, int ly, int lz) {
        Face side = sideOf(lx, lz);
        // Below the floor, and in the corner columns where two walls meet, the shell is always
        // plain brick.
        if (ly < FLOOR_Y || side == null) {
            return Look.full(Look.Stone.BRICK);
        }
        int into = intoWall(lx, lz, side);
        Socket here = socketColumn(lx, lz, side);
        if (here != null && (here.door() || recessBlind())) {
            int u = acrossSocket(here, lx, lz);
            // With the default thickness 3 and recess 2, a blind socket is cut at into 0 and 1 and
            // stays brick at into 2, its back. A door socket is cut through all three.
            boolean cut = here.door() || into < recess();
            // The floor row of a cut socket takes floorAt; an uncut one stays brick.
            if (ly == FLOOR_Y) {
                return cut ? floorAt(lx, lz) : Look.full(Look.Stone.BRICK);
            }
            int uy = ly - FLOOR_Y;
            if (cut && Door.inProfile(u, uy)) {
                return Look.AIR;
            }
            if (cut) {
                Look chamfer = Door.chamfer(u, uy, Look.Stone.POLISHED, lowSide(side));
                if (chamfer != null) {
                    return chamfer;
                }
            }
        }
        // The inner face around a socket: keystone and ring.
        if (into == 0) {
            Socket near = socketNear(lx, lz, side);
            if (near != null && (near.door() || recessBlind())) {
                int u = acrossSocket(near, lx, lz);
                int uy = ly - FLOOR_Y;
                if (Door.keystone(u, uy)) {
                    return Look.full(Look.Stone.CHISELED);
                }
                if (Door.inRing(u, uy)) {
                    return Look.full(portalStone());
                }
            }
        }
        return wall(lx, ly, lz, side, alongWall(lx, lz, side), into);
    }

    /** The stone of the ring around a socket. Default: polished. */
    protected Look.Stone portalStone() {
        return Look.Stone.POLISHED;
    }

    /** The ordinary wall. Default is plain brick. */
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        return Look.full(Look.Stone.BRICK);
    }

    /** The floor block in a cut socket. */
    protected Look floorAt(int lx, int lz) {
        return Look.full(Look.Stone.TILE);
    }

    /** Which shell wall this column is in, or null at a corner or inside. */
    protected final Face sideOf(int lx, int lz) {
        int t = wallThickness();
        boolean west = lx < t;
        boolean east = lx >= width - t;
        boolean north = lz < t;
        boolean south = lz >= depth - t;
        if (west && !north && !south) {
            return Face.WEST;
        }
        if (east && !north && !south) {
            return Face.EAST;
        }
        if (north && !west && !east) {
            return Face.NORTH;
        }
        if (south && !west && !east) {
            return Face.SOUTH;
        }
        return null;
    }

    /** Depth into the wall from the inside face, 0 at the inside face. */
    protected final int intoWall(int lx, int lz, Face side) {
        int t = wallThickness();
        return switch (side) {
            // For thickness 3 on the west wall, lx 2 gives 0, the inside face, and lx 0 gives 2,
            // the outside.
            case WEST -> t - 1 - lx;
            case EAST -> lx - (width - t);
            case NORTH -> t - 1 - lz;
            case SOUTH -> lz - (depth - t);
        };
    }

    /** Position along a shell wall: X for north and south, Z for east and west. */
    protected static int alongWall(int lx, int lz, Face side) {
        return side == Face.NORTH || side == Face.SOUTH ? lx : lz;
    }

    /**
     * The side a socket's chamfer is oriented by: WEST for north and south walls,
     * NORTH for east and west walls.
     */
    protected static Face lowSide(Face side) {
        return side == Face.NORTH || side == Face.SOUTH ? Face.WEST : Face.NORTH;
    }

    /** Position across a socket, with the socket's centre at 2. */
    private static int acrossSocket(Socket s, int lx, int lz) {
        // A column at the socket's along gives 2. Two blocks either side give 0 and 4.
        return alongWall(lx, lz, s.side()) - (s.along() - Door.HALF);
    }

    private Socket socketColumn(int lx, int lz, Face side) {
        for (Socket s : sockets) {
            if (s.side() == side && Door.inColumn(acrossSocket(s, lx, lz))) {
                return s;
            }
        }
        return null;
    }

    /** A socket on this wall whose span, widened by one each side, covers this column. */
    private Socket socketNear(int lx, int lz, Face side) {
        for (Socket s : sockets) {
            int u = acrossSocket(s, lx, lz);
            // u from -1 to 5 reaches one column past the socket span on each side, so the keystone
            // and ring can frame it.
            if (s.side() == side && u >= -1 && u <= 5) {
                return s;
            }
        }
        return null;
    }

    /** True inside the open profile of a door socket. */
    protected final boolean inOpening(int lx, int ly, int lz) {
        if (!onShell(lx, lz)) {
            return false;
        }
        Face side = sideOf(lx, lz);
        if (side == null) {
            return false;
        }
        Socket here = socketColumn(lx, lz, side);
        return here != null
                && here.door()
                && Door.inProfile(acrossSocket(here, lx, lz), ly - FLOOR_Y);
    }

    /** The (x, z) of a socket's centreline, {@code into} blocks into the wall from its inside face. */
    protected final int[] socketFloor(Socket s, int into) {
        int t = wallThickness();
        return switch (s.side()) {
            case WEST -> new int[] { t - 1 - into, s.along() };
            case EAST -> new int[] { width - t + into, s.along() };
            case NORTH -> new int[] { s.along(), t - 1 - into };
            case SOUTH -> new int[] { s.along(), depth - t + into };
        };
    }

    /** True when a door is cut through the wall at this column. */
    public final boolean doorColumn(int lx, int lz) {
        Face side = sideOf(lx, lz);
        if (side == null) {
            return false;
        }
        for (Door d : doors) {
            if (d.side() == side && Door.inColumn(d.across(lx, lz))) {
                return true;
            }
        }
        return false;
    }

    /** Blocks a point sits off this shell wall, measured into the room. */
    protected final int intoFrom(Face side, int lx, int lz) {
        int t = wallThickness();
        return switch (side) {
            // This is 0 on the first interior column and negative inside the shell. For WEST with
            // t 3: lx 3 gives 0, lx 5 gives 2.
            case WEST -> lx - t;
            case EAST -> width - 1 - t - lx;
            case NORTH -> lz - t;
            case SOUTH -> depth - 1 - t - lz;
        };
    }

    /**
     * True within {@code reach} blocks inside any socket and {@code halfWidth} either side
     * of its centreline.
     */
    protected final boolean inApproach(int lx, int lz, int reach, int halfWidth) {
        for (Socket s : sockets) {
            int into = intoFrom(s.side(), lx, lz);
            if (into < 0 || into > reach) {
                continue;
            }
            int off = alongWall(lx, lz, s.side()) - s.along();
            if (Math.abs(off) <= halfWidth) {
                return true;
            }
        }
        return false;
    }

    /** True within {@code reach} blocks inside any door, across its widened span. */
    protected final boolean inDoorApproach(int lx, int lz, int reach) {
        for (Door d : doors) {
            int into = intoFrom(d.side(), lx, lz);
            if (into < 0 || into > reach) {
                continue;
            }
            int u = d.across(lx, lz);
            if (u >= -1 && u <= 5) {
                return true;
            }
        }
        return false;
    }

    // --------------------------------- placement ----------------------------

    /** Interior column just inside each door, in door order. */
    public final List<int[]> thresholds() {
        List<int[]> out = new ArrayList<>();
        for (Door d : doors) {
            out.add(insideDoor(d));
        }
        return out;
    }

    protected final int[] insideDoor(Door d) {
        int t = wallThickness();
        return switch (d.side()) {
            case WEST -> new int[] { t,             d.along() };
            case EAST -> new int[] { width - 1 - t, d.along() };
            case NORTH -> new int[] { d.along(),    t };
            case SOUTH -> new int[] { d.along(),    depth - 1 - t };
        };
    }

    public final List<Socket> sockets() {
        return sockets;
    }

    /**
     * Yaw, in degrees, that looks from this column toward the inside of the first door;
     * 0 when the room has no doors.
     */
    public final float lookToDoor(int lx, int lz) {
        if (doors.isEmpty()) {
            return 0f;
        }
        int[] in = insideDoor(doors.get(0));
        double dx = in[0] - lx;
        double dz = in[1] - lz;
        // A door straight along +Z gives 0, along +X gives -90, and along -X gives 90.
        return (float) Math.toDegrees(Math.atan2(-dx, dz));
    }

    // --------------------------------------------------------- symmetry ---------------

    /** Distance from the middle column. */
    protected final int foldX(int lx) {
        return Math.abs(lx - cx);
    }

    /** Distance from the middle row. */
    protected final int foldZ(int lz) {
        return Math.abs(lz - cz);
    }

    /** True when the offset lies within a disc of radius {@code r}. */
    protected static boolean inDisc(int dx, int dz, int r) {
        // The extra + r rounds the edge. For r 2 the limit is 6, so (2, 1) at 5 is inside and (2,
        // 2) at 8 is not. With r * r alone, (2, 1) would fall outside.
        return dx * dx + dz * dz <= r * r + r;
    }

    /**
     * True on a rhythm of {@code pitch} about the axis: on multiples of it when
     * {@code onAxis}, otherwise halfway between them (even pitches only).
     */
    protected static boolean onRhythm(int off, int pitch, boolean onAxis) {
        int a = Math.abs(off);
        // Pitch 4 off the axis hits 2, 6, 10 and so on. An odd pitch off the axis never matches.
        return onAxis ? a % pitch == 0 : pitch % 2 == 0 && a % pitch == pitch / 2;
    }

    // --------------------------------------------------------- tells ---------------

    /** The room's loot spots, placed once on first use. */
    public final List<LootSpot> loot() {
        if (loot == null) {
            loot = placeLoot();
        }
        return loot;
    }

    /** The way out this room offers. Default: none. */
    public WaySpot wayOut() {
        return null;
    }

    /** Extra loot spots. Default: none. */
    public List<LootSpot> stash() {
        return List.of();
    }

    /**
     * Default: one spot, at the room's {@link #tier}, placed far from the doors,
     * or none if nothing is walkable.
     */
    protected List<LootSpot> placeLoot() {
        int[] spot = farFromDoors();
        if (spot == null) {
            return List.of();
        }
        return List.of(new LootSpot(spot[0], spot[1], spot[2], tier, openingFrom(spot[0], spot[1], spot[2])));
    }

    /** The last cell the walk from the doors reached, or null if it reached none. */
    protected final int[] farFromDoors() {
        walkInside();
        return deepest;
    }

    /** True if the walk from the doors reached {@code (lx, ly, lz)}. */
    protected final boolean walkedTo(int lx, int ly, int lz) {
        walkInside();
        int low = lowestY();
        int span = ceilingY() - low + 1;
        if (lx < 0 || lx >= width || lz < 0 || lz >= depth || ly < low || ly >= low + span) {
            return false;
        }
        return walked[(ly - low) + span * (lx + width * lz)];
    }

    /**
     * Breadth-first walk from the standing spot inside each door over standable cells,
     * stepping up, level or down one block. Records every cell reached and the last one.
     */
    private synchronized void walkInside() {
        // The walk runs once and is cached in walked and deepest. It is synchronized so two
        // callers cannot both fill it. It sees the kit as it stands at the first call, so anything
        // added to the kit after that call does not change it.
        if (walked != null) {
            return;
        }
        int low = lowestY();
        int span = ceilingY() - low + 1;
        boolean[] seen = new boolean[width * depth * span];
        ArrayDeque<int[]> q = new ArrayDeque<>();
        int[] last = null;
        for (Door d : doors) {
            int[] in = insideDoor(d);
            int y = standing(in[0], in[1]);
            // A door with no standable cell just inside it seeds nothing. With no seeds at all,
            // deepest stays null and every walked entry stays false.
            if (y < 0) {
                continue;
            }
            // The flat index runs y fastest, then x, then z. With low 61, span 10 and width 9,
            // cell (2, 63, 4) lands at 2 + 10 * (2 + 9 * 4) = 382.
            int idx = (y - low) + span * (in[0] + width * in[1]);
            if (!seen[idx]) {
                seen[idx] = true;
                q.add(new int[] { in[0], y, in[1] });
            }
        }
        int[][] d = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
        while (!q.isEmpty()) {
            int[] c = q.poll();
            // The walk is breadth-first, so the last cell polled is one with the greatest step
            // count from its nearest door.
            last = c;
            // Each direction takes the first new standable cell of up, level, down.
            for (int[] s : d) {
                for (int dy = 1; dy >= -1; dy--) {
                    int nx = c[0] + s[0];
                    int ny = c[1] + dy;
                    int nz = c[2] + s[1];
                    // ny must stay above low so the cell below it can be read inside the array. It
                    // must stay below ceilingY so the head cell at ny + 1 is still within the
                    // span.
                    if (nx < 0 || nx >= width || nz < 0 || nz >= depth || ny <= low || ny >= low + span - 1) {
                        continue;
                    }
                    int idx = (ny - low) + span * (nx + width * nz);
                    if (seen[idx] || !standable(nx, ny, nz)) {
                        continue;
                    }
                    seen[idx] = true;
                    q.add(new int[] { nx, ny, nz });
                    // Each visit adds at most one cell per direction: the first unseen standable
                    // one of up, level and down. A skipped lower cell can still be reached from
                    // another neighbour.
                    break;
                }
            }
        }
        deepest = last;
        walked = seen;
    }

    /** The room's posted mobs, placed once on first use. */
    public final List<MobSpot> watch() {
        if (watch == null) {
            watch = placeWatch();
        }
        return watch;
    }

    /**
     * Default: posts on a 9-block grid about the room's centre, inside the shell.
     */
    protected List<MobSpot> placeWatch() {
        List<MobSpot> out = new ArrayList<>();
        int t = wallThickness();
        int halfX = cx - t;
        int halfZ = cz - t;
        // The grid starts at a multiple of 9 so it always passes through the centre and is even
        // about it. halfZ 20 gives 18, 9 and 0 on each side of the centre.
        for (int dz = -(halfZ / WATCH_PITCH) * WATCH_PITCH; dz <= halfZ; dz += WATCH_PITCH) {
            for (int dx = -(halfX / WATCH_PITCH) * WATCH_PITCH; dx <= halfX; dx += WATCH_PITCH) {
                MobSpot post = post(cx + dx, cz + dz);
                if (post != null) {
                    out.add(post);
                }
            }
        }
        return out;
    }

    private MobSpot post(int lx, int lz) {
        return post(lx, lz, watchAt(lx, lz), null);
    }

    /**
     * A post at this column, or null when there is no watch, it is near a door, or
     * nothing stands there reachably with enough headroom at or below y 67.
     */
    protected final MobSpot post(int lx, int lz, MobSpot.Watch watch, Face facing) {
        // Posts within four blocks inside a door's widened span are dropped.
        if (watch == null || inDoorApproach(lx, lz, 4)) {
            return null;
        }
        int ly = standing(lx, lz);
        // 67 is three above FLOOR_Y, so posts stand no higher than that. walkedTo keeps them on
        // cells reachable from a door.
        return ly >= 0 && ly <= FLOOR_Y + OFF_THE_FLOOR && roomFor(lx, ly, lz, watch.headroom()) && walkedTo(lx, ly, lz)
                ? new MobSpot(lx, ly, lz, watch, facing) : null;
    }

    /** What a grid position is; {@code null} leaves it empty. */
    protected MobSpot.Watch watchAt(int lx, int lz) {
        return posted(lx, lz, 34) ? MobSpot.Watch.PATROL : null;
    }

    /** A roll for this column, true {@code perHundred} times in a hundred. */
    protected final boolean posted(int lx, int lz, int perHundred) {
        return Variance.below(lx, 0, lz, salt(201), 100) < perHundred;
    }

    /** A second roll for this column, on its own salt. */
    protected final int mix(int lx, int lz, int bound) {
        return Variance.below(lx, 1, lz, salt(202), bound);
    }

    /**
     * The guard a loot spot gets, via {@link #guardStands}; null when that spot is not
     * standable or lacks headroom.
     */
    public final MobSpot guard(LootSpot spot) {
        MobSpot.Watch w = guardFor(spot.tier());
        MobSpot at = guardStands(spot, w);
        // The guard is dropped unless its cell is standable and has the watch's headroom there.
        if (standable(at.x(), at.y(), at.z()) && roomFor(at.x(), at.y(), at.z(), w.headroom())) {
            return at;
        }
        return null;
    }

    /** Where a loot spot's guard stands: one block out from the spot, the way it faces. */
    protected MobSpot guardStands(LootSpot spot, MobSpot.Watch w) {
        return new MobSpot(spot.x() + spot.facing().stepX(), spot.y(), spot.z() + spot.facing().stepZ(), w);
    }

    /** The guard each loot tier gets. */
    protected MobSpot.Watch guardFor(LootSpot.LootTier tier) {
        return switch (tier) {
            case RELIQUARY -> MobSpot.Watch.SENTINEL;
            case CRYPT -> MobSpot.Watch.RISEN;
            case CHAPEL -> MobSpot.Watch.SENTRY;
            case AISLE -> MobSpot.Watch.PATROL;
        };
    }

    // ------------------------------------------------------------- geometry ---------------

    /** True when {@code height} blocks from this cell up exist and none of them collide. */
    protected final boolean roomFor(int lx, int ly, int lz, int height) {
        for (int up = 0; up < height; up++) {
            Look l = look(lx, ly + up, lz);
            // NOTHING fails the exists check, so headroom past the column top or the room edge
            // counts as blocked.
            if (l.collision() != Look.Collision.NONE || !l.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a body can stand here: not in the shell, feet clear or low, head clear,
     * and a full or tall block underneath.
     */
    protected final boolean standable(int lx, int ly, int lz) {
        // Shell columns never count, so a door's own cut cells are not standing spots.
        if (onShell(lx, lz)) {
            return false;
        }
        Look feet = look(lx, ly, lz);
        Look head = look(lx, ly + 1, lz);
        Look under = look(lx, ly - 1, lz);
        Look.Collision c = feet.collision();
        return feet.exists()
                && (c == Look.Collision.NONE || c == Look.Collision.LOW)
                && head.exists()
                && head.collision() == Look.Collision.NONE
                && (under.collision() == Look.Collision.FULL || under.collision() == Look.Collision.TALL);
    }

    /** The lowest standable y in this column, or -1. */
    protected final int standing(int lx, int lz) {
        // This starts one above lowestY so the block underneath can be read. It stays two below
        // ceilingY so the head block fits.
        for (int y = lowestY() + 1; y < ceilingY() - 1; y++) {
            if (standable(lx, y, lz)) {
                return y;
            }
        }
        return -1;
    }

    /**
     * The face this block opens toward: the most clear blocks (up to three) in that
     * direction, with a small preference for facing the room's centre.
     */
    protected final Face openingFrom(int lx, int ly, int lz) {
        Face best = Face.NORTH;
        int bestScore = Integer.MIN_VALUE;
        for (Face f : Face.values()) {
            int clear = 0;
            for (int s = 1; s <= 3; s++) {
                if (look(lx + f.stepX() * s, ly, lz + f.stepZ() * s).collision() != Look.Collision.NONE) {
                    break;
                }
                clear++;
            }
            int inward = f.stepX() * Integer.signum(cx - lx) + f.stepZ() * Integer.signum(cz - lz);
            // One more clear block is worth 4, which outweighs the inward term of -1 to 1. Facing
            // the centre only breaks ties in clearance.
            int score = clear * 4 + inward;
            // Strict: on a tie the first face in declaration order wins.
            if (score > bestScore) {
                bestScore = score;
                best = f;
            }
        }
        return best;
    }

}
