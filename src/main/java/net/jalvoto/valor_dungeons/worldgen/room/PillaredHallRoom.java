package net.jalvoto.valor_dungeons.worldgen.room;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.sqrt;

import java.util.ArrayList;
import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.Variance;
import net.jalvoto.valor_dungeons.worldgen.kit.Kit;
import net.jalvoto.valor_dungeons.worldgen.kit.Part;
import net.jalvoto.valor_dungeons.worldgen.kit.Profile;
import net.jalvoto.valor_dungeons.worldgen.kit.Props;

/**
 * A vaulted hall of piers on a square grid: groin vaults over the bays, arches along the pier
 * lines, wall tombs along the sides, a dais and sarcophagus in the centre bay, and one bay whose
 * vault has fallen in.
 */
public class PillaredHallRoom extends RoomShape {

    protected static final Look BRICK    = Look.full(Look.Stone.BRICK);
    protected static final Look POLISHED = Look.full(Look.Stone.POLISHED);
    protected static final Look CHISELED = Look.full(Look.Stone.CHISELED);
    protected static final Look TILE     = Look.full(Look.Stone.TILE);
    protected static final Look PAVING   = Look.full(Look.Stone.PAVING);
    protected static final Look POST     = Look.wall(Look.Stone.POLISHED,
            Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, true);

    /**
     * Proportions of the hall: vault height, pier pitch, pier core half-width, springing height,
     * whether the piers carry shafts, and the arch shape.
     */
    protected record Bays(int height, int pitch, int core, int spring, boolean shafts, double arch) {
    }

    /** Default proportions. */
    private static final Bays HALL = new Bays(38, 24, 2, 21, true, 1.0);

    protected final Bays bays;
    protected final Grid gx;
    protected final Grid gz;
    protected final Profile web;
    /** Rib profile under the web along inner pier lines, or null without shafts. */
    private final Profile rib;
    /** The bay whose vault has fallen, as {x, z} midline offsets from the centre, or null. */
    private final int[] fallen;

    public PillaredHallRoom(int width, int depth, long seed, List<Door> doors, List<Socket> sockets,
                            LootSpot.LootTier tier) {
        this(width, depth, seed, doors, sockets, tier, HALL);
    }

    protected PillaredHallRoom(int width, int depth, long seed, List<Door> doors, List<Socket> sockets,
                               LootSpot.LootTier tier, Bays bays) {
        super(width, depth, seed, doors, sockets, tier);
        this.bays = bays;
        int t = wallThickness();
        // The grid spans -half..half about the centre, inside the wall thickness.
        this.gx = new Grid(cx - t, bays.pitch(), bays.core());
        this.gz = new Grid(cz - t, bays.pitch(), bays.core());
        // clear span between neighbouring pier cores
        int gap = bays.pitch() - 2 * bays.core() - 1;
        this.web = Profile.pointed(gap, bays.arch());
        // One block inside the web on each side, so the rib spans gap - 2.
        this.rib = bays.shafts() ? Profile.pointed(gap - 2, bays.arch()) : null;
        // Must stay after gx and gz are set, since the choice reads their bays. It runs during
        // construction, so an override cannot rely on a subclass's own fields.
        this.fallen = chooseFallen(seed);
    }

    @Override
    public int ceilingY() {
        // With the default height 38 this is 102.
        return FLOOR_Y + bays.height();
    }

    @Override
    protected int neglect() {
        return 100;
    }

    /**
     * Pier lines along one axis: which coordinates fall on a pier band, and the clear span around
     * each coordinate that doesn't.
     */
    protected static final class Grid {

        static final int NONE = Integer.MIN_VALUE;

        final int half;                       // footprint half-width
        private final int[] line;             // pier line at each s, or NONE in a clear span
        private final boolean[] outer;        // whether s lies on the engaged outermost pier
        private final int[] lo, hi;           // bounds of the clear span holding s
        final List<Integer> free = new ArrayList<>();    // pier lines not engaged with the wall
        final int engaged;                    // line of the outermost pier merged into the wall, or -1
        final int walled;                     // line of a pier standing just beyond the wall, or -1
        final List<Integer> bays = new ArrayList<>();    // midlines of full bays on the non-negative side

        Grid(int half, int pitch, int core) {
            this.half = half;
            int n = 2 * half + 1;
            this.line = new int[n];
            this.outer = new boolean[n];
            this.lo = new int[n];
            this.hi = new int[n];
            int gap = pitch - 2 * core - 1;          // the clear span between neighbouring piers

            // The last pier whose core fits in the footprint; it is engaged with the wall when
            // the space behind it is narrower than a bay.
            int last = -1;
            // Pier lines sit at pitch / 2 plus whole pitches, so the centre (s = 0) always falls
            // in a clear span and the centre bay has midline 0. With pitch 24 and core 2 the lines
            // are 12, 36, 60 and so on.
            for (int l = pitch / 2; l + core <= half; l += pitch) last = l;
            // Engaged when the space left behind the last core is shorter than a clear span. With
            // half 20, pitch 24 and core 2: last is 12, 20 - 14 = 6 < 19, so the pier at 12 merges
            // into the wall and free stays empty.
            boolean engage = last >= 0 && (half - (last + core)) < gap;

            for (int l = pitch / 2; l <= last; l += pitch) {
                if (engage && l == last) continue;
                free.add(l);
            }
            this.engaged = engage ? last : -1;
            // A pier stands just beyond the wall only when its core's near face lands one block
            // past the footprint edge, i.e. half + 1 == last + pitch - core. With pitch 24, core 2
            // and half 33, the last pier is at 12, the next line 36 starts at 34, so walled is 36.
            this.walled = engage || last < 0 || half + 1 != last + pitch - core ? -1 : last + pitch;

            for (int s = -half; s <= half; s++) {
                int i = s + half;
                int f = Math.abs(s);
                int sign = s < 0 ? -1 : 1;
                this.line[i] = NONE;
                // From the engaged pier's inner core face outward, every coordinate counts as pier
                // band, so an engaged pier is solid out to the wall.
                if (engage && f >= last - core) {
                    this.line[i] = sign * last;
                    this.outer[i] = true;
                    continue;
                }
                // Each pier's band of ±core lies inside the pitch numbered f / pitch, which holds
                // because pitch / 2 >= core. With pitch 24, f = 10 and f = 14 both map to line 12,
                // but f = 9 does not.
                int k = last < 0 ? -1 : f / pitch;       // the pitch this coordinate falls in, if any
                int l = pitch / 2 + k * pitch;
                if (k >= 0 && l <= last && Math.abs(f - l) <= core) {
                    this.line[i] = sign * l;             // within the core of its pier
                    continue;
                }
                int fLo, fHi;
                if (last < 0) {
                    fLo = -half; fHi = half;             // no piers at all: one span across
                } else if (f < pitch / 2 - core) {
                    fLo = -(pitch / 2 - core - 1);
                    fHi = pitch / 2 - core - 1;          // the central span between the first piers
                } else {
                    // Between this pier and the next, or out to the wall past the last pier.
                    int below = pitch / 2 + ((f - pitch / 2) / pitch) * pitch;
                    fLo = below + core + 1;
                    fHi = (below + pitch) > last ? half : below + pitch - core - 1;
                }
                if (sign < 0) {                          // mirror onto the negative side
                    this.lo[i] = -fHi;
                    this.hi[i] = -fLo;
                } else {
                    this.lo[i] = fLo;
                    this.hi[i] = fHi;
                }
            }
            for (int s = 0; s <= half; s++) {
                if (band(s)) continue;
                // Only a span centred on s records s, so each full bay is listed once, at its
                // midline. A span out to the wall counts only when it happens to be symmetric, as
                // in the walled case (15 + 33 = 2 * 24). Negative midlines are left to mirroring.
                if (lo(s) + hi(s) == 2 * s) bays.add(s);   // a full bay is centred on its midline
            }
        }

        boolean band(int s) { return line[s + half] != NONE; }

        boolean outer(int s) { return outer[s + half]; }

        /** The pier line carrying this s, or NONE in a clear span */
        int line(int s) { return line[s + half]; }

        /** Lower bound of the clear span holding s */
        int lo(int s) { return lo[s + half]; }

        int hi(int s) { return hi[s + half]; }

        /** Position of s within its clear span */
        int u(int s) { return s - lo(s); }

        int middle(int s) { return (lo(s) + hi(s)) / 2; }

        /** Within the footprint at all */
        boolean inside(int s) { return s >= -half && s <= half; }

        /** The pier line at or next to s, or NONE. */
        int near(int s) {
            // Blocks next to a band also resolve to its line, so shafts and the base at core + 1
            // from the core are drawn.
            if (!inside(s)) return NONE;
            if (band(s)) return line(s);
            if (inside(s - 1) && band(s - 1)) return line(s - 1);
            if (inside(s + 1) && band(s + 1)) return line(s + 1);
            // the footprint's edge sits next to a pier standing beyond the wall
            if (walled >= 0 && Math.abs(s) == half) return s < 0 ? -walled : walled;
            return NONE;
        }

        /** Distance from s to the pier on this line; an engaged pier is solid out to the wall. */
        int fromPier(int s, int line) {
            // For an engaged pier the distance is measured only inward from its line; anything at
            // or beyond the line reads 0, i.e. core.
            if (engaged >= 0 && Math.abs(line) == engaged) {
                int d = Math.abs(s) - engaged;
                return d >= 0 ? 0 : -d;
            }
            return Math.abs(s - line);
        }
    }

    /** Fills the hall by position: underfloor, floor, piers below the springing, vault above. */
    @Override
    protected Look interior(int lx, int ly, int lz) {
        int sx = lx - cx;
        int sz = lz - cz;
        // Heights are measured from the floor course at y 64.
        int h = ly - FLOOR_Y;
        if (h < 0) return underfloor(sx, sz, h);
        if (h == 0) return floor(sx, sz);
        if (h < bays.spring()) {
            Look pier = pierAt(sx, sz, h);
            return pier != null ? pier : Look.AIR;
        }
        return vault(sx, sz, h - bays.spring());
    }

    private Look pierAt(int sx, int sz, int h) {
        int lx = gx.near(sx);
        int lz = gz.near(sz);
        if (lx == Grid.NONE || lz == Grid.NONE) return null;
        boolean outerX = gx.engaged >= 0 && Math.abs(lx) == gx.engaged;
        boolean outerZ = gz.engaged >= 0 && Math.abs(lz) == gz.engaged;
        return pier(gx.fromPier(sx, lx), gz.fromPier(sz, lz), outerX, outerZ, h);
    }

    /** Courses of capital below the springing. */
    protected int capital() { return 2; }

    /** Height of the string course on engaged piers and along the walls. */
    protected int stringCourse() { return 12; }

    /**
     * One block of a pier, by its distance from the pier's centre on each axis: core and shafts,
     * a chiselled base, the capital, and a string course on engaged piers.
     */
    protected Look pier(int ex, int ez, boolean outerX, boolean outerZ, int h) {
        int core = bays.core();
        boolean inCore = ex <= core && ez <= core;
        // A shaft is one block beyond the core and three blocks wide. It is left off the face that
        // runs against an engaged line on the other axis.
        boolean shaftX = bays.shafts() && ex == core + 1 && ez <= 1 && !outerZ;
        boolean shaftZ = bays.shafts() && ez == core + 1 && ex <= 1 && !outerX;
        // The base course is a square one block wider than the core on every side, so it covers
        // the shafts and the corners between them.
        if (h == 1) return ex <= core + 1 && ez <= core + 1 ? CHISELED : null;
        if (!inCore && !shaftX && !shaftZ) return null;
        // With the default springing 21 and capital 2, the capital is courses 19 and 20.
        if (h >= bays.spring() - capital()) return CHISELED;       // the capital
        return (outerX || outerZ) && h == stringCourse() ? CHISELED : POLISHED;
    }

    /** Above the springing: solid where bands cross, groins over bays, arches along bands. */
    private Look vault(int sx, int sz, int a) {
        boolean bx = gx.band(sx);
        boolean bz = gz.band(sz);
        if (bx && bz) return BRICK;
        if (!bx && !bz) return groin(sx, sz, a);
        if (bx) return arch(gx, sx, gz, sz, a, true);
        return arch(gz, sz, gx, sx, a, false);
    }

    /**
     * Groin vault over a bay: the arch profiles of both axes intersect, with a rib along the
     * crease and a chiselled boss at the crown.
     */
    private Look groin(int sx, int sz, int a) {
        // the fallen bay is open up to the top of the vault
        if (fallen(sx, sz)) return bays.spring() + a < bays.height() ? Look.AIR : BRICK;
        int ux = gx.u(sx);
        int uz = gz.u(sz);
        int ox = web.openTo(ux);
        int oz = web.openTo(uz);
        // Air where the block is under either axis's arch; the intersection of the two openings
        // forms the groin.
        if (a <= ox || a <= oz) return Look.AIR;
        int mid = web.span() / 2;
        if (ux == mid && uz == mid && a == web.rise() + 1) return CHISELED;
        int top = Math.max(ox, oz) + 1;     // the course just above the opening
        // Where the two openings differ by at most one, the block is on the diagonal crease, and
        // only the course just above the opening gets the rib.
        if (abs(ox - oz) <= 1) return a == top ? groinRib() : BRICK;
        // Off the crease the higher opening decides the surface, so its axis supplies the chamfer
        // direction.
        if (ox > oz) {
            int c = web.chamfer(ux, a);
            if (c != 0) return Look.stair(Look.Stone.BRICK, c < 0 ? Face.WEST : Face.EAST, true);
        } else {
            int c = web.chamfer(uz, a);
            if (c != 0) return Look.stair(Look.Stone.BRICK, c < 0 ? Face.NORTH : Face.SOUTH, true);
        }
        return BRICK;
    }

    /** The block laid along a groin's crease. */
    protected Look groinRib() { return POLISHED; }

    /**
     * Arch along a pier band, spanning the gap between piers. Inner bands carry a polished rib
     * under the arch, or a polished lining where there is no rib.
     */
    private Look arch(Grid band, int bs, Grid gap, int gs, int a, boolean alongZ) {
        int u = gap.u(gs);
        Face low = alongZ ? Face.NORTH : Face.WEST;
        Face high = alongZ ? Face.SOUTH : Face.EAST;
        // Only the three blocks about an inner pier line carry the rib. Outer bands and the flanks
        // of the band get the plain arch below.
        if (!band.outer(bs) && rib != null && abs(bs - band.line(bs)) <= 1) {
            // The rib profile is two blocks narrower than the web, so shifting by one keeps it
            // centred under the web.
            int r = u - 1;
            if (rib.open(r, a)) return Look.AIR;
            if (web.open(u, a)) {
                int c = rib.chamfer(r, a);
                return c != 0 ? Look.stair(Look.Stone.POLISHED, c < 0 ? low : high, true) : POLISHED;
            }
            return BRICK;
        }
        if (web.open(u, a)) return Look.AIR;
        int c = web.chamfer(u, a);
        // Without ribs, the first course above the web opening on inner bands is a polished
        // lining.
        if (!band.outer(bs) && rib == null && web.open(u, a - 1)) {
            return c != 0 ? Look.stair(Look.Stone.POLISHED, c < 0 ? low : high, true) : POLISHED;
        }
        return c != 0 ? Look.stair(Look.Stone.BRICK, c < 0 ? low : high, true) : BRICK;
    }

    /** Below the floor. */
    protected Look underfloor(int sx, int sz, int h) { return BRICK; }

    protected Look floor(int sx, int sz) {
        boolean bx = gx.band(sx);
        boolean bz = gz.band(sz);
        if (bx && bz) return POLISHED;             // under a pier crossing
        if (!bx && !bz) {
            if (rubble(sx, sz)) return Look.full(Look.Stone.COBBLE);
            // concentric pattern about the bay's midpoint
            int dx = abs(sx - gx.middle(sx));
            int dz = abs(sz - gz.middle(sz));
            // The ring at 7 from the bay middle is polished. Inside it, the centre block and its
            // four neighbours are chiselled, and out to 3 is paving.
            if (max(dx, dz) == 7) return POLISHED;
            if (dx + dz <= 1) return CHISELED;
            if (dx + dz <= 3) return PAVING;
            return TILE;
        }
        Grid band = bx ? gx : gz;
        int bs = bx ? sx : sz;
        if (band.outer(bs)) return TILE;
        // The three blocks about an inner pier line are polished.
        return abs(bs - band.line(bs)) <= 1 ? POLISHED : PAVING;
    }

    /**
     * Inner face of the outer wall: pier lines stay plain brick, bays get a wall tomb arch,
     * lancets, a blind arcade and a rose window.
     */
    @Override
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        int h = ly - FLOOR_Y;
        boolean alongX = side == Face.NORTH || side == Face.SOUTH;
        int s = along - (alongX ? cx : cz);
        Grid g = alongX ? gx : gz;
        if (h < 1 || !g.inside(s)) return BRICK;
        if (g.band(s)) return wallLine(abs(s - g.line(s)), h, into);
        int b = s - g.middle(s);
        return wallBay(side, b, h, into, g.u(s), socketAt(side, g.middle(s)));
    }

    /** Whether a socket sits on this side at offset s from the centre. */
    protected final boolean socketAt(Face side, int s) {
        boolean alongX = side == Face.NORTH || side == Face.SOUTH;
        int along = s + (alongX ? cx : cz);
        for (Socket socket : sockets) {
            if (socket.side() == side && socket.along() == along) return true;
        }
        return false;
    }

    /** Wall face behind a pier line. */
    protected Look wallLine(int d, int h, int into) {
        return BRICK;
    }

    /** The arch over a wall tomb */
    private static final Profile TOMB_ARCH = Profile.pointed(7);
    /** Height the tomb arch springs from, and the sill course of the lancets */
    private static final int TOMB_SPRING = 3;
    /** Offset of the lancets from a bay's middle */
    private static final int LANCET = 7;
    /** Top course of the lancet openings */
    private static final int LANCET_SPRING = 9;
    private static final int BLIND_ARCADE = 5;
    /** The rose window's centre above the springing, and its radius */
    private static final int ROSE_H = 8, ROSE_R = 4;

    /**
     * A bay's wall face: a tomb arch at the foot unless a socket is there, lancets either side of
     * it, a blind arcade above the string course, and a rose window in the vault's lunette.
     */
    protected Look wallBay(Face side, int b, int h, int into, int u, boolean socket) {
        int spring = bays.spring();
        int ab = abs(b);
        // The tomb arch is tried only in the two layers nearest the room and within one block of
        // its half-span.
        if (!socket && into <= 1 && ab <= TOMB_ARCH.span() / 2 + 1) {
            Look arch = tombArch(side, b, h, into);
            if (arch != null) return arch;
        }
        if (into != 0) return BRICK;
        if (h == 1) return CHISELED;
        if (h >= spring - capital() && h < spring) return CHISELED;
        int l = ab - LANCET;
        // Lancets are three wide, 7 from the bay middle, from course 3 up to 9. The middle column
        // goes one higher, to 10, for a pointed head. The sill is at 2 and the keystone at 11.
        if (abs(l) <= 1 && h >= TOMB_SPRING && h <= LANCET_SPRING + (l == 0 ? 1 : 0)) return Look.AIR;
        if (abs(l) <= 1 && h == TOMB_SPRING - 1) return POLISHED;
        if (l == 0 && h == LANCET_SPRING + 2) return CHISELED;
        if (h == stringCourse()) return CHISELED;
        // With the defaults the arcade fills courses 13 to 18, between the string course and the
        // capital.
        if (h > stringCourse() && h < spring - capital()) return arcade(u, h - stringCourse());
        // The rose centre is 8 above the springing, i.e. course 29 by default, and it is cut only
        // where the vault web is open at this position along the bay.
        int dh = h - spring - ROSE_H;
        double d = sqrt(b * b + dh * dh);
        if (d <= ROSE_R + 0.5 && web.open(u, h - spring)) {
            // The hub (within 1.5) and the rim band (beyond 3.5) are solid. Between them, spokes
            // on the axes and diagonals are polished and the rest is open.
            if (d <= 1.5 || d > ROSE_R - 0.5) return CHISELED;
            return b == 0 || dh == 0 || ab == abs(dh) ? POLISHED : Look.AIR;
        }
        return BRICK;
    }

    /** Blind arcade: openings between polished shafts every four blocks. */
    private static Look arcade(int u, int a) {
        // u % 4 == 3 gives a shaft every four blocks. The column with u % 4 == 1 opens one course
        // higher, 5 instead of 4.
        int l = u % 4 - 1;
        if (l == 2) return POLISHED;
        return a <= 4 + (l == 0 ? 1 : 0) ? Look.AIR : BRICK;
    }

    /** The arch over a wall tomb with its polished border, or null where it leaves the wall be. */
    private Look tombArch(Face side, int b, int h, int into) {
        // The offset centres the tomb arch on the bay middle.
        int u = b + TOMB_ARCH.span() / 2;
        int a = h - TOMB_SPRING;
        if (TOMB_ARCH.open(u, a)) return Look.AIR;
        int c = TOMB_ARCH.chamfer(u, a);
        if (c != 0) {
            Face low = lowSide(side);
            return Look.stair(Look.Stone.POLISHED, c < 0 ? low : Look.opposite(low), true);
        }
        // Behind the face layer only the opening and its chamfers are cut; everything else falls
        // through to the caller.
        if (into != 0) return null;
        if (u == TOMB_ARCH.span() / 2 && a == TOMB_ARCH.rise() + 1) return CHISELED;
        for (int du = -1; du <= 1; du++)
            for (int da = -1; da <= 1; da++)
                if (TOMB_ARCH.open(u + du, a + da) && h + da >= 1) return POLISHED;
        return null;
    }

    /** Picks one full bay, other than the centre, whose vault has fallen in; null if there is none. */
    protected int[] chooseFallen(long seed) {
        List<int[]> bays = new ArrayList<>();
        for (int bx : gx.bays)
            for (int bz : gz.bays) {
                if (bx == 0 && bz == 0) continue;
                // Midlines are recorded only on the non-negative side; each nonzero one is
                // expanded to both signs, and a zero midline is used once.
                for (int signX = bx == 0 ? 1 : -1; signX <= 1; signX += 2)
                    for (int signZ = bz == 0 ? 1 : -1; signZ <= 1; signZ += 2)
                        bays.add(new int[]{signX * bx, signZ * bz});
            }
        if (bays.isEmpty()) return null;
        // The low and high halves of the seed feed the pick, so the same seed always gives the
        // same bay.
        return bays.get(Variance.below((int) seed, 3, (int) (seed >>> 32), 97, bays.size()));
    }

    @Override
    public boolean ruined(int lx, int ly, int lz) {
        return fallen(lx - cx, lz - cz);
    }

    /** Whether (sx, sz) lies in the fallen bay. */
    protected final boolean fallen(int sx, int sz) {
        // Compares signed midlines, so only the one chosen bay matches, not its mirrors.
        return fallen != null && !gx.band(sx) && !gz.band(sz) && gx.middle(sx) == fallen[0]
                && gz.middle(sz) == fallen[1];
    }

    /** Whether the fallen bay's floor has rubble here, leaving lanes clear along socket axes. */
    protected final boolean rubble(int sx, int sz) {
        if (!fallen(sx, sz)) return false;
        int mx = gx.middle(sx);
        int mz = gz.middle(sz);
        int dx = abs(sx - mx);
        int dz = abs(sz - mz);
        // Rubble stops one block short of the half-span.
        int edge = web.span() / 2 - 1;
        if (dx <= edge && dz <= edge) {
            int lane = 3;
            // A lane three blocks either side of the bay midline stays clear when that midline
            // lines up with a north or west wall socket. Only those two sides are consulted.
            if (axis(abs(mx), true) && dx <= lane || axis(abs(mz), false) && dz <= lane) return false;
            // Halving the coordinates makes rubble come in 2×2 patches, with about 45 in 100
            // filled.
            return Variance.below(sx >> 1, 7, sz >> 1, salt(73), 100) < 45;
        }
        return false;
    }

    /** Candles on a two-block post */
    protected static final Part CANDELABRUM = Part.named("candelabrum")
            .key('w', POST)
            .key('c', Look.candles(4, Look.Dye.PLAIN))
            .layer("w")
            .layer("w")
            .layer("c")
            .build();

    /** A floor tomb with skulls, bones and candles */
    protected static final Part TOMB = Part.named("tomb")
            .key('P', POLISHED)
            .key('C', CHISELED)
            .key('n', Look.skull(8, false))
            .key('s', Look.skull(0, false))
            .key('b', Look.bones(Face.SOUTH))
            .key('c', Look.candles(3, Look.Dye.PLAIN))
            .layer("CPC", "PPP", "PPP", "PPP", "CPC")
            .layer("cnc", "...", ".b.", "...", "csc")
            .build();

    /** A tomb set against the wall */
    private static final Part WALL_TOMB = Part.named("wall tomb")
            .key('P', POLISHED)
            .key('C', CHISELED)
            .key('b', Look.bones(Face.EAST))
            .key('c', Look.candles(2, Look.Dye.PLAIN))
            .key('k', Look.skull(0, true))
            .layer("PPPPPPP", "PCPCPCP")
            .layer("c..k..c", "...b...")
            .anchor(3, 0, 1)
            .build();

    /** The stepped platform in the centre bay */
    private static final Part DAIS = Part.named("dais")
            .key('P', POLISHED).key('C', CHISELED)
            .key('s', Look.stair(Look.Stone.PAVING, Face.SOUTH, false))
            .key('n', Look.stair(Look.Stone.PAVING, Face.NORTH, false))
            .key('e', Look.stair(Look.Stone.PAVING, Face.EAST, false))
            .key('w', Look.stair(Look.Stone.PAVING, Face.WEST, false))
            .key('1', Look.stair(Look.Stone.PAVING, Face.SOUTH, false, Look.Corner.OUTER_LEFT))
            .key('2', Look.stair(Look.Stone.PAVING, Face.SOUTH, false, Look.Corner.OUTER_RIGHT))
            .key('3', Look.stair(Look.Stone.PAVING, Face.NORTH, false, Look.Corner.OUTER_RIGHT))
            .key('4', Look.stair(Look.Stone.PAVING, Face.NORTH, false, Look.Corner.OUTER_LEFT))
            .layer("1sssssssss2",
                    "eCPPPPPPPCw",
                    "ePCPPPPPCPw",
                    "ePPPPPPPPPw",
                    "ePPPPPPPPPw",
                    "ePPPPCPPPPw",
                    "ePPPPPPPPPw",
                    "ePPPPPPPPPw",
                    "ePCPPPPPCPw",
                    "eCPPPPPPPCw",
                    "3nnnnnnnnn4")
            .build();

    /** The four-post canopy over the sarcophagus */
    private static final Part CANOPY = Part.named("canopy")
            .key('w', POST)
            .key('P', POLISHED)
            .key('C', CHISELED)
            .key('c', Look.candles(4, Look.Dye.PLAIN))
            .key('s', Look.stair(Look.Stone.POLISHED, Face.SOUTH, false))
            .key('n', Look.stair(Look.Stone.POLISHED, Face.NORTH, false))
            .key('e', Look.stair(Look.Stone.POLISHED, Face.EAST, false))
            .key('x', Look.stair(Look.Stone.POLISHED, Face.WEST, false))
            .key('1', Look.stair(Look.Stone.POLISHED, Face.SOUTH, false, Look.Corner.OUTER_LEFT))
            .key('2', Look.stair(Look.Stone.POLISHED, Face.SOUTH, false, Look.Corner.OUTER_RIGHT))
            .key('3', Look.stair(Look.Stone.POLISHED, Face.NORTH, false, Look.Corner.OUTER_RIGHT))
            .key('4', Look.stair(Look.Stone.POLISHED, Face.NORTH, false, Look.Corner.OUTER_LEFT))
            .layer("w.....w", ".......", ".......", ".......", ".......", ".......", "w.....w")
            .layer("w.....w", ".......", ".......", ".......", ".......", ".......", "w.....w")
            .layer("w.....w", ".......", ".......", ".......", ".......", ".......", "w.....w")
            .layer("w.....w", ".......", ".......", ".......", ".......", ".......", "w.....w")
            .layer("CPPPPPC", "PPPPPPP", "PPPPPPP", "PPPPPPP", "PPPPPPP", "PPPPPPP", "CPPPPPC")
            .layer(".......", ".1sss2.", ".ePPPx.", ".ePPPx.", ".ePPPx.", ".3nnn4.", ".......")
            .layer(".......", ".......", "..1s2..", "..eCx..", "..3n4..", ".......", ".......")
            .layer(".......", ".......", ".......", "...c...", ".......", ".......", ".......")
            .build();

    /** Lights the piers, hangs chandeliers, furnishes each bay and lines the walls. */
    @Override
    protected void furnish(Kit kit) {
        int core = bays.core();
        for (int lx : gx.free)
            for (int lz : gz.free)
                pierFittings(kit, lx, lz);
        if (gx.engaged >= 0)
            for (int lz : gz.free) respondFittings(kit, gx.engaged, lz, true);
        if (gz.engaged >= 0)
            for (int lx : gx.free) respondFittings(kit, lx, gz.engaged, false);
        if (gx.engaged >= 0 && gz.engaged >= 0) {
            // Both engaged piers meet in the corners, so extra sconces light the pocket between
            // them.
            int depthX = gx.half - (gx.engaged - core) + 1;
            int depthZ = gz.half - (gz.engaged - core) + 1;
            four(kit, Look.sconce(Face.EAST), gx.engaged - core - 1, 5, gz.engaged - core + depthZ / 2);
            four(kit, Look.sconce(Face.SOUTH), gx.engaged - core + depthX / 2, 5, gz.engaged - core - 1);
        }
        for (int bx : gx.bays)
            for (int bz : gz.bays) {
                // the centre bay's chandelier hangs higher
                hang(kit, Look.CHANDELIER, bx == 0 && bz == 0 ? 15 : 9, bx, bz);
                bay(kit, bx, bz);
            }
        wallBays(kit, gx, true);
        wallBays(kit, gz, false);
    }

    /** Height of the upper sconces, two below the capitals */
    private int high() {
        // With the defaults: 21 - 2 - 2 = 17.
        return bays.spring() - capital() - 2;
    }

    /** Sconces, banners and candles around a free-standing pier. */
    private void pierFittings(Kit kit, int lx, int lz) {
        // One block beyond the shafts, which stand at core + 1.
        int out = bays.core() + 2;
        for (int h : new int[]{5, high()}) {
            four(kit, Look.sconce(Face.WEST), lx + out, h, lz);
            four(kit, Look.sconce(Face.EAST), lx - out, h, lz);
            four(kit, Look.sconce(Face.NORTH), lx, h, lz + out);
            four(kit, Look.sconce(Face.SOUTH), lx, h, lz - out);
        }
        if (alongZ()) {
            four(kit, Look.wallBanner(Look.Dye.RED, Face.NORTH), lx, 10, lz + out);
            four(kit, Look.wallBanner(Look.Dye.RED, Face.SOUTH), lx, 10, lz - out);
        } else {
            four(kit, Look.wallBanner(Look.Dye.RED, Face.WEST), lx + out, 10, lz);
            four(kit, Look.wallBanner(Look.Dye.RED, Face.EAST), lx - out, 10, lz);
        }
        int c = bays.core() + 1;     // diagonal corners of the core
        for (int sx = -1; sx <= 1; sx += 2)
            for (int sz = -1; sz <= 1; sz += 2)
                four(kit, Look.candles(3, Look.Dye.PLAIN), lx + sx * c, 2, lz + sz * c);
    }

    /** Fittings on the inner faces of a pier engaged with the wall. */
    private void respondFittings(Kit kit, int lx, int lz, boolean alongX) {
        int core = bays.core();
        if (alongX) {
            // Depth runs from the engaged pier's inner core face to the footprint edge, plus one.
            // With half 20, line 12 and core 2: depth 11, mid 15.
            int depth = gx.half - (lx - core) + 1;
            int mid = lx - core + depth / 2;
            four(kit, Look.sconce(Face.EAST), lx - core - 2, 5, lz);
            four(kit, Look.sconce(Face.EAST), lx - core - 2, high(), lz);
            if (!alongZ()) four(kit, Look.wallBanner(Look.Dye.RED, Face.EAST), lx - core - 2, 10, lz);
            four(kit, Look.sconce(Face.NORTH), mid, 5, lz + core + 1);
            four(kit, Look.sconce(Face.SOUTH), mid, 5, lz - core - 1);
            four(kit, Look.candles(3, Look.Dye.PLAIN), lx - core - 1, 2, lz + core + 1);
            four(kit, Look.candles(3, Look.Dye.PLAIN), lx - core - 1, 2, lz - core - 1);
        } else {
            int depth = gz.half - (lz - core) + 1;
            int mid = lz - core + depth / 2;
            four(kit, Look.sconce(Face.SOUTH), lx, 5, lz - core - 2);
            four(kit, Look.sconce(Face.SOUTH), lx, high(), lz - core - 2);
            if (alongZ()) four(kit, Look.wallBanner(Look.Dye.RED, Face.SOUTH), lx, 10, lz - core - 2);
            four(kit, Look.sconce(Face.WEST), lx + core + 1, 5, mid);
            four(kit, Look.sconce(Face.EAST), lx - core - 1, 5, mid);
            four(kit, Look.candles(3, Look.Dye.PLAIN), lx + core + 1, 2, lz - core - 1);
            four(kit, Look.candles(3, Look.Dye.PLAIN), lx - core - 1, 2, lz - core - 1);
        }
    }

    /** Whether offset s lines up with a socket on the north wall (acrossX) or the west wall. */
    protected final boolean axis(int s, boolean acrossX) {
        return acrossX ? socketAt(Face.NORTH, s) : socketAt(Face.WEST, s);
    }

    /** Furnishes one bay; under the fallen vault nothing stands, and rubble is heaped there instead. */
    private void bay(Kit kit, int bx, int bz) {
        // Midlines passed here are non-negative, so the comparison uses absolute values. The
        // withhold hook then keeps mirrored placements out of the exact fallen bay only.
        boolean fell = fallen != null && abs(fallen[0]) == bx && abs(fallen[1]) == bz;
        if (fell) kit.withhold((x, z) -> fallen(x - cx, z - cz));
        standingBay(kit, bx, bz);
        // The hook must be cleared before the rubble is placed, or the rubble would be withheld
        // too.
        kit.withhold(null);
        if (fell) rubbleHeaps(kit, fallen[0], fallen[1]);
    }

    private void standingBay(Kit kit, int bx, int bz) {
        if (bx == 0 && bz == 0) {           // the centre bay
            four(kit, DAIS, 0, 1, 0, Face.SOUTH);
            four(kit, CANOPY, 0, 2, 0, Face.SOUTH);
            four(kit, SARCOPHAGUS, 0, 2, 0, alongZ() ? Face.SOUTH : Face.EAST);
            four(kit, Look.CHANDELIER, 0, 5, 0);
            four(kit, Look.brazier(false), 4, 2, 4);
            return;
        }
        boolean col = axis(bx, true);
        boolean row = axis(bz, false);
        if (col && row) {   // on two socket axes: braziers, leaving the crossing clear
            four(kit, Props.BRAZIER_STAND, bx + 5, 1, bz + 5, Face.SOUTH);
            // Mirroring maps +5 onto -5 only when the midline is 0, so a nonzero midline needs the
            // inner copy placed explicitly.
            if (bx > 0) four(kit, Props.BRAZIER_STAND, bx - 5, 1, bz + 5, Face.SOUTH);
            if (bz > 0) four(kit, Props.BRAZIER_STAND, bx + 5, 1, bz - 5, Face.SOUTH);
            if (bx > 0 && bz > 0) four(kit, Props.BRAZIER_STAND, bx - 5, 1, bz - 5, Face.SOUTH);
            return;
        }
        if (col) {          // on one socket axis: tombs to either side of it
            four(kit, TOMB, bx + 5, 1, bz, Face.SOUTH);
            if (bx > 0) four(kit, TOMB, bx - 5, 1, bz, Face.SOUTH);
            return;
        }
        if (row) {
            four(kit, TOMB, bx, 1, bz + 5, Face.EAST);
            if (bz > 0) four(kit, TOMB, bx, 1, bz - 5, Face.EAST);
            return;
        }
        four(kit, TOMB, bx, 1, bz, alongZ() ? Face.SOUTH : Face.EAST);
        int across = 3, along = 4;
        int ox = alongZ() ? across : along;
        int oz = alongZ() ? along : across;
        four(kit, CANDELABRUM, bx + ox, 1, bz + oz, Face.SOUTH);
        if (bx > 0) four(kit, CANDELABRUM, bx - ox, 1, bz + oz, Face.SOUTH);
        if (bz > 0) four(kit, CANDELABRUM, bx + ox, 1, bz - oz, Face.SOUTH);
        if (bx > 0 && bz > 0) four(kit, CANDELABRUM, bx - ox, 1, bz - oz, Face.SOUTH);
    }

    /**
     * Rubble heaps in the fallen bay: slabs at the edges, full blocks inside, a second slab where
     * fully surrounded, and now and then candles on top.
     */
    private void rubbleHeaps(Kit kit, int bx, int bz) {
        int half = web.span() / 2;
        for (int sz = bz - half; sz <= bz + half; sz++)
            for (int sx = bx - half; sx <= bx + half; sx++) {
                if (!rubble(sx, sz)) continue;
                // Rubble with all four neighbours is a full block. With all eight neighbours it
                // also gets a slab on top. Otherwise a deep spot has about 40 in 100 odds of
                // candles.
                boolean deep = rubble(sx + 1, sz) && rubble(sx - 1, sz)
                        && rubble(sx, sz + 1) && rubble(sx, sz - 1);
                boolean deeper = deep && rubble(sx + 1, sz + 1) && rubble(sx - 1, sz - 1)
                        && rubble(sx + 1, sz - 1) && rubble(sx - 1, sz + 1);
                one(kit, deep ? Look.full(Look.Stone.COBBLE) : Look.slab(Look.Stone.COBBLE, false), sx, 1, sz);
                if (deeper) one(kit, Look.slab(Look.Stone.COBBLE, false), sx, 2, sz);
                else if (deep && Variance.below(sx, 3, sz, salt(74), 100) < 40)
                    one(kit, Look.candles(3, Look.Dye.PLAIN), sx, 2, sz);
            }
    }

    private void one(Kit kit, Look look, int fx, int h, int fz) {
        kit.put(look, cx + fx, FLOOR_Y + h, cz + fz);
    }

    /** Whether the hall is at least as deep as it is wide */
    private boolean alongZ() {
        // Ties count as along z.
        return depth >= width;
    }

    /**
     * Banners and candelabra on either side of each wall bay, and a wall tomb in every bay with
     * no socket.
     */
    private void wallBays(Kit kit, Grid g, boolean alongX) {
        int t = wallThickness();
        Face side = alongX ? Face.NORTH : Face.WEST;
        // The negative-side inner plane; four() mirrors everything placed here onto the opposite
        // wall.
        int face = alongX ? -(cz - t) : -(cx - t);       // the wall's inner plane
        for (int s : g.bays) {
            for (int sign = -1; sign <= 1; sign += 2) {
                // On the central bay the mirror of -7 already yields +7, so the positive side is
                // skipped to avoid a duplicate.
                if (s == 0 && sign > 0) continue;
                int a = s + sign * 7;
                if (alongX) {
                    four(kit, Look.wallBanner(Look.Dye.RED, Face.NORTH), a, 8, face - 1);
                    four(kit, CANDELABRUM, a, 1, face + 1, Face.SOUTH);
                } else {
                    four(kit, Look.wallBanner(Look.Dye.RED, Face.WEST), face - 1, 8, a);
                    four(kit, CANDELABRUM, face + 1, 1, a, Face.EAST);
                }
            }
            if (!socketAt(side, s)) {
                if (alongX) four(kit, WALL_TOMB, s, 1, face - 1, Face.SOUTH);
                else four(kit, WALL_TOMB, face - 1, 1, s, Face.EAST);
            }
        }
    }

    /** Places at the offset from the centre, mirrored into all four quadrants. */
    protected final void four(Kit kit, Look look, int fx, int h, int fz) {
        kit.mirror4(look, cx + fx, FLOOR_Y + h, cz + fz);
    }

    protected final void four(Kit kit, Part part, int fx, int h, int fz, Face front) {
        kit.mirror4(part, cx + fx, FLOOR_Y + h, cz + fz, front);
    }

    /** Hangs a lamp at each mirrored offset, with chain up through the air to the ceiling. */
    protected final void hang(Kit kit, Look lamp, int h, int fx, int fz) {
        for (int qx = -1; qx <= 1; qx += 2)
            for (int qz = -1; qz <= 1; qz += 2) {
                // A zero offset has only one position on that axis, so the negative quadrant is
                // skipped to hang one lamp, not two.
                if (fx == 0 && qx < 0 || fz == 0 && qz < 0) continue;
                int x = cx + qx * fx, z = cz + qz * fz;
                kit.put(lamp, x, FLOOR_Y + h, z);
                // The chain runs up until it meets the first non-air block or the ceiling.
                for (int y = FLOOR_Y + h + 1; y <= ceilingY() && massing(x, y, z).isAir(); y++)
                    kit.put(Look.CHAIN, x, y, z);
            }
    }

    /** The sarcophagus in the centre bay */
    private static final Part SARCOPHAGUS = Part.named("sarcophagus")
            .key('P', POLISHED)
            .key('C', CHISELED)
            .key('R', Look.full(Look.Stone.REINFORCED))
            .key('n', Look.skull(8, true))
            .key('s', Look.skull(0, true))
            .key('b', Look.bones(Face.SOUTH))
            .key('c', Look.candles(4, Look.Dye.PLAIN))
            .layer("CPC", "PRP", "PRP", "PRP", "CPC")
            .layer("PPP", "PPP", "PPP", "PPP", "PPP")
            .layer("cnc", "...", ".b.", "...", "csc")
            .build();

    /** The non-door socket farthest from the first door, or null. */
    protected final Socket lootSocket() {
        if (doors.isEmpty()) return null;
        int[] in = insideDoor(doors.get(0));
        Socket best = null;
        int bestScore = -1;
        for (Socket s : sockets) {
            if (s.door()) continue;
            int[] at = socketFloor(s, 0);
            // Manhattan distance on the floor. On ties the earlier socket is kept. Returns null
            // without doors or without a non-door socket.
            int score = abs(at[0] - in[0]) + abs(at[1] - in[1]);
            if (score > bestScore) { bestScore = score; best = s; }
        }
        return best;
    }

    @Override
    protected List<LootSpot> placeLoot() {
        Socket s = lootSocket();
        if (s == null) return super.placeLoot();
        int[] at = socketFloor(s, recess() - 1);
        // y 65 is the course on the floor. The chest faces away from the socket's side, into the
        // room.
        return List.of(new LootSpot(at[0], 65, at[1], tier, Look.opposite(s.side())));
    }

    /** The guard stands three blocks out in front of the loot. */
    @Override
    protected MobSpot guardStands(LootSpot spot, MobSpot.Watch watch) {
        Face out = spot.facing();
        return new MobSpot(spot.x() + out.stepX() * 3, spot.y(), spot.z() + out.stepZ() * 3, watch);
    }

    /** Every blind socket but the loot's gets an alcove. */
    @Override
    protected final void furnishBlind(Kit kit, Socket socket) {
        // The loot socket is worked out again on each call and compared with equals.
        if (!socket.equals(lootSocket())) alcove(kit, socket);
    }

    /** An urn shrine at the back of the socket's recess. */
    protected void alcove(Kit kit, Socket socket) {
        int[] back = socketFloor(socket, recess() - 1);
        kit.put(Props.URN_SHRINE, back[0], 65, back[1], Look.opposite(socket.side()));
    }

    /** Posted mobs are sentries or patrols, chosen by position. */
    @Override
    protected MobSpot.Watch watchAt(int lx, int lz) {
        if (!posted(lx, lz, 30)) return null;
        // Of the posted spots, about 45 in 100 are sentries and the rest are patrols.
        return mix(lx, lz, 100) < 45 ? MobSpot.Watch.SENTRY : MobSpot.Watch.PATROL;
    }

}
