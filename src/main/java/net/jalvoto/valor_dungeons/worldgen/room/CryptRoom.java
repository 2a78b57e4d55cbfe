package net.jalvoto.valor_dungeons.worldgen.room;

import java.util.ArrayList;
import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.PlanRandom;
import net.jalvoto.valor_dungeons.worldgen.kit.Kit;
import net.jalvoto.valor_dungeons.worldgen.kit.Part;
import net.jalvoto.valor_dungeons.worldgen.kit.Profile;

/**
 * BURIAL CRYPT. A sunken court ringed by a gallery on piers, each gallery bay under a ribbed
 * vault. Loculus niches open below the gallery floor, arcosolium tombs stand in the outer walls,
 * and the court holds sarcophagi around a founder's tomb.
 */
public final class CryptRoom extends RoomShape {

    private static final int SUNK = 6;
    private static final int SPRING = 8;
    private static final int PITCH = 12;
    private static final int GALLERY = 10;
    private static final int COURT_RISE = 11;
    private static final Profile BAY = Profile.pointed(9);
    private static final Profile RIB = Profile.pointed(7);

    private static final Profile TOMB_ARCH = Profile.pointed(7);
    private static final int TOMB_SPRING = 3;
    private static final int LOW_TIER = -4;
    private static final int HIGH_TIER = -2;
    private static final int[] ROWS = {10, 20};
    private static final int DAIS = 5;

    private static final Look BRICK = Look.full(Look.Stone.BRICK);
    private static final Look POLISHED = Look.full(Look.Stone.POLISHED);
    private static final Look CHISELED = Look.full(Look.Stone.CHISELED);
    private static final Look TILE = Look.full(Look.Stone.TILE);
    private static final Look PAVING = Look.full(Look.Stone.PAVING);

    private final int hx, hz, ex, ez;
    private final boolean bigX, bigZ;
    private final Profile acrossX, acrossZ;
    private final int courtRise;
    /** {fx, fz, turned, open}: turned tombs lie along x, open ones are coffins. */
    private final List<int[]> sarcophagi = new ArrayList<>();

    public CryptRoom(int width, int depth, long seed, List<Door> doors,
                      List<Socket> sockets, LootSpot.LootTier tier) {
        super(width, depth, seed, doors, sockets, tier);
        this.hx = cx - wallThickness();
        this.hz = cz - wallThickness();
        // The gallery and its pier line take the ten blocks inside the wall, and the court gets
        // what remains.
        this.ex = hx - GALLERY;
        this.ez = hz - GALLERY;
        this.bigX = ex > 12;
        this.bigZ = ez > 12;
        // Folded court coordinates run 0..ex-1 on each side of the centre column, so the whole
        // court is 2*ex - 1 blocks; ex = 15 gives 29.
        int spanX = 2 * ex - 1;
        int spanZ = 2 * ez - 1;
        // The court is vaulted across its shorter axis (both when equal).
        this.acrossX = spanX <= spanZ ? arch(spanX) : null;
        this.acrossZ = spanZ <= spanX ? arch(spanZ) : null;
        this.courtRise = Math.max(acrossX == null ? 0 : acrossX.rise(), acrossZ == null ? 0 : acrossZ.rise());
        // Picks which tombs, if any, lie open.
        int open = new PlanRandom(seed).nextInt(3);
        // Both axes long: up to two rows of tombs; one long axis: a single tomb along it.
        if (bigX && bigZ) {
            // Up to four tombs per row in each quadrant, six blocks apart, each with its pad short of
            // the court's polished edge.
            for (int row = 0; row < ROWS.length && ROWS[row] + 4 < ez; row++) {
                for (int fx = 6; fx <= 24 && fx + 3 < ex; fx += 6) {
                    sarcophagi.add(new int[]{fx, ROWS[row], 0, open == row + 1 ? 1 : 0});
                }
            }
        } else if (bigX) {
            sarcophagi.add(new int[]{12, 0, 1, open > 0 ? 1 : 0});
        } else if (bigZ) {
            sarcophagi.add(new int[]{0, 12, 0, open > 0 ? 1 : 0});
        }
    }

    /** A pointed arch for spans up to 15, a segmental arch of rise 11 for wider ones. */
    private static Profile arch(int span) {
        return span <= 15 ? Profile.pointed(span) : segmental(span, COURT_RISE);
    }

    /**
     * A segmental arch over {@code span} blocks rising {@code rise} blocks: a circle through both
     * springings and the crown, sampled at block centres, with the middle column lifted so the
     * apex stands above its neighbour.
     */
    private static Profile segmental(int span, int rise) {
        double c = span / 2.0;
        // This is the radius of the circle through the springings (±c, 0) and the crown (0, rise).
        // For span 17, rise 11: c = 8.5 and r ≈ 8.78, so the centre lies above the springing line.
        double r = (c * c + (double) rise * rise) / (2.0 * rise);
        int[] open = new int[span];
        for (int u = 0; u < span; u++) {
            double x = u + 0.5 - c;
            // Clamped at zero so columns outside the circle give no NaN; the height is measured
            // from the springing line.
            double y = Math.sqrt(Math.max(0, r * r - x * x)) - (r - rise);
            open[u] = Math.max(0, (int) Math.floor(y - 0.5));
        }
        int m = span / 2;
        // Block sampling can leave the middle column level with its neighbour. Span 17, rise 11
        // gives 10 for both columns 7 and 8, so column 8 becomes 11. This needs a span of at least
        // 2, which holds because only spans over 15 reach here.
        if (open[m] <= open[m - 1]) {
            open[m] = open[m - 1] + 1;
        }
        return Profile.drawn(open);
    }

    @Override
    public int ceilingY() {
        // The vault spring plus the taller of the bay and court vaults, with two blocks above.
        return 72 + Math.max(BAY.rise(), courtRise) + 2;
    }

    @Override
    protected int neglect() {
        return 140;
    }

    @Override
    public int lowestY() {
        return 55;
    }

    private static boolean onRhythm(int along, int e) {
        return along >= PITCH / 2 && (along - PITCH / 2) % PITCH == 0 && along <= e;
    }

    /** True within one block of a pier position on the rhythm. */
    private static boolean nearPier(int along, int e) {
        // Finds the nearest rhythm position (6, 18, 30...). k must be non-negative and the
        // position within e, so each pier is three blocks wide.
        int k = Math.round((along - PITCH / 2) / (float) PITCH);
        int r = PITCH / 2 + PITCH * k;
        return k >= 0 && r <= e && Math.abs(along - r) <= 1;
    }

    /** The middle of the bay holding {@code along}, or -1 when that middle is not struck. */
    private static int bayMiddle(int along, int e) {
        // Bay middles fall on multiples of 12, halfway between piers. A middle counts only when
        // its next pier at c + 6 lies within e. The ±4 window keeps pier columns out.
        int c = Math.round(along / (float) PITCH) * PITCH;
        return Math.abs(along - c) <= 4 && c <= e - PITCH / 2 ? c : -1;
    }

    /** The piers along the gallery's inner edge, on both axes. */
    private boolean isPier(int fx, int fz) {
        return (Math.abs(fz - ez) <= 1 && fx <= ex + 1 && nearPier(fx, ex))
                || (Math.abs(fx - ex) <= 1 && fz <= ez + 1 && nearPier(fz, ez));
    }

    private Face outwardX(int lx) {
        return lx > cx ? Face.EAST : Face.WEST;
    }

    private Face outwardZ(int lz) {
        return lz > cz ? Face.SOUTH : Face.NORTH;
    }

    @Override
    protected Look interior(int lx, int ly, int lz) {
        int fx = foldX(lx), fz = foldZ(lz);
        int h = ly - FLOOR_Y;
        if (h < -SUNK) return BRICK;
        // The piers run from the court floor up into the vault.
        if (isPier(fx, fz)) return pier(h);
        if (h > SPRING) return vault(lx, lz, fx, fz, h - SPRING);
        if (fx < ex && fz < ez) return court(lx, lz, fx, fz, h);
        return gallery(fx, fz, h);
    }

    private static Look pier(int h) {
        if (h <= -SUNK) return BRICK;
        if (h == -5 || h == 0 || h == 1 || h == SPRING) return CHISELED;
        return h < SPRING ? POLISHED : BRICK;
    }

    private Look court(int lx, int lz, int fx, int fz, int h) {
        // Stairs from the court up to the gallery along each long axis.
        if (bigZ && fx <= 5) {
            // k counts steps down from the gallery. k = 0 at fz = ez - 1 is level with the gallery
            // floor, and k = 5 stands one above the court floor at -6.
            int k = ez - 1 - fz;
            if (k >= 0 && k < 6) {
                // The cheek reaches the court edge only when the court is six blocks wide on this
                // side; its post then also joins outward.
                Face side = fx == ex - 1 ? outwardX(lx) : null;
                return fx <= 4 ? tread(h, k, outwardZ(lz)) : cheek(h, k, outwardZ(lz), side);
            }
        }
        if (bigX && fz <= 5) {
            int k = ex - 1 - fx;
            if (k >= 0 && k < 6) {
                Face side = fz == ez - 1 ? outwardZ(lz) : null;
                return fz <= 4 ? tread(h, k, outwardX(lx)) : cheek(h, k, outwardX(lx), side);
            }
        }
        // The raised dais at the centre of the court.
        if (bigX && bigZ && Math.max(fx, fz) <= DAIS + 1 && h == -DAIS) {
            return Math.max(fx, fz) <= DAIS ? daisTop(fx, fz) : daisTread(lx, lz, fx, fz);
        }
        if (h == -SUNK) return courtFloor(fx, fz);
        return Look.AIR;
    }

    /** A stair tread at depth k facing {@code up}, with fill below it. */
    private static Look tread(int h, int k, Face up) {
        if (h < -k) return BRICK;
        return h == -k ? Look.stair(Look.Stone.TILE, up, false) : Look.AIR;
    }

    /** The stair's cheek at depth k: solid up to the tread, capped by a low post one course above. */
    private static Look cheek(int h, int k, Face up, Face side) {
        if (h <= -k) return POLISHED;
        if (h == -k + 1) return post(up, side);
        return Look.AIR;
    }

    /** A polished wall post joined low toward the given faces. */
    private static Look post(Face a, Face b) {
        return Look.wall(Look.Stone.POLISHED,
                join(Face.NORTH, a, b), join(Face.EAST, a, b),
                join(Face.SOUTH, a, b), join(Face.WEST, a, b), true);
    }

    private static Look.Join join(Face face, Face a, Face b) {
        return face == a || face == b ? Look.Join.LOW : Look.Join.NONE;
    }

    /** The dais top: a chiseled rim round a polished centre. */
    private static Look daisTop(int fx, int fz) {
        return Math.max(fx, fz) == DAIS ? CHISELED : POLISHED;
    }

    /** The step around the dais, mirrored into each quadrant. */
    private Look daisTread(int lx, int lz, int fx, int fz) {
        Look look;
        if (fx == fz) {
            look = Look.stair(Look.Stone.TILE, Face.NORTH, false, Look.Corner.OUTER_LEFT);
        } else if (fx > fz) {
            look = Look.stair(Look.Stone.TILE, Face.WEST, false);
        } else {
            look = Look.stair(Look.Stone.TILE, Face.NORTH, false);
        }
        if (lx < cx) look = look.mirroredX();
        if (lz < cz) look = look.mirroredZ();
        return look;
    }

    private Look courtFloor(int fx, int fz) {
        // Polished along the court's edge and under the tombs.
        if (fx == ex - 1 || fz == ez - 1) return POLISHED;
        for (int[] t : sarcophagi) {
            // The polished pad is one block wider than the tomb on every side: a 3 by 5 box gets 5
            // by 7, rotated for turned tombs.
            int px = t[2] == 1 ? 3 : 2, pz = t[2] == 1 ? 2 : 3;
            if (Math.abs(fx - t[0]) <= px && Math.abs(fz - t[1]) <= pz) return POLISHED;
        }
        // Paved walks along the long axes, edged in polished.
        int way = Math.min(bigZ ? fx : Integer.MAX_VALUE, bigX ? fz : Integer.MAX_VALUE);
        if (way <= DAIS - 1) {
            // Each walk is seven blocks wide, 0..3 either side, with its polished edge at 4.
            if (way == DAIS - 1) return POLISHED;
            // Every fourth block of the walk's centre line is chiseled.
            int run = bigZ && fx == way ? fz : fx;
            return way == 0 && run % 4 == 0 ? CHISELED : PAVING;
        }
        return TILE;
    }

    private Look gallery(int fx, int fz, int h) {
        if (h < 0) {
            // Below the gallery floor: solid but for the loculus niches.
            return loculus(fx, fz, h) ? Look.AIR : BRICK;
        }
        if (h == 0) return galleryFloor(fx, fz);
        // The rail along the court's edge, left open where the stairs come up.
        if (h == 1) {
            // The gap covers only the treads at fx ≤ 4; the cheek post at fx = 5 carries the rail
            // on.
            if (fz == ez && fx < ex && (!bigZ || fx > DAIS - 1)) return rail(fx, ex, true);
            if (fx == ex && fz < ez && (!bigX || fz > DAIS - 1)) return rail(fz, ez, false);
        }
        if (shaft(fx, fz)) return h == 1 || h == SPRING ? CHISELED : POLISHED;
        return Look.AIR;
    }

    /** The rail: a solid polished block at each bay middle, a wall piece joined along the rail elsewhere. */
    private static Look rail(int along, int e, boolean alongX) {
        // The solid block at each bay middle carries the rail candles placed in lights.
        if (bayMiddle(along, e) == along) return POLISHED;
        return alongX
                ? Look.wall(Look.Stone.POLISHED, Look.Join.NONE, Look.Join.LOW, Look.Join.NONE, Look.Join.LOW, false)
                : Look.wall(Look.Stone.POLISHED, Look.Join.LOW, Look.Join.NONE, Look.Join.LOW, Look.Join.NONE, false);
    }

    /** Wall shafts on the rhythm: behind the pier line and against the outer wall. */
    private boolean shaft(int fx, int fz) {
        if ((fz == ez + 2 || fz == hz) && onRhythm(fx, ex)) return true;
        if ((fx == ex + 2 || fx == hx) && onRhythm(fz, ez)) return true;
        return false;
    }

    private Look galleryFloor(int fx, int fz) {
        // Chiseled landings where the court stairs arrive.
        if ((bigZ && fz == ez && fx <= DAIS - 1) || (bigX && fx == ex && fz <= DAIS - 1))
            return CHISELED;
        // A chiseled and polished motif centred in each gallery bay.
        int half = (PITCH + 1) / 2;
        int by = fz > ez ? ez + half : bayMiddle(fz, ez);
        int dx = fx > ex ? ex + half : bayMiddle(fx, ex);
        if (dx >= 0 && by >= 0 && (fx > ex || fz > ez)) {
            int across = Math.abs(fz - by), along = Math.abs(fx - dx);
            // In the strip running along x the motif is turned, so its five-block length lies
            // across the gallery as it does in the strip along z. The corner bay keeps it along x.
            if (fz > ez && fx <= ex) { across = along; along = Math.abs(fz - by); }
            if (along <= 2 && across <= 1) return along <= 1 && across == 0 ? CHISELED : POLISHED;
        }
        // Polished bands across the gallery on the pier rhythm.
        if ((fz > ez && onRhythm(fx, ex)) || (fx > ex && onRhythm(fz, ez))) return POLISHED;
        return TILE;
    }

    /** Niche cells in the two tiers below the gallery floor, along its court edge. */
    private boolean loculus(int fx, int fz, int h) {
        if (h != LOW_TIER && h != HIGH_TIER) return false;
        // Niches are two deep, in the two rows on the court side of the gallery.
        if ((fz == ez || fz == ez + 1) && fx < ex - 1)
            return niche(fx, ex, bigZ, bigX && ez <= DAIS + 1);
        if ((fx == ex || fx == ex + 1) && fz < ez - 1)
            return niche(fz, ez, bigX, bigZ && ex <= DAIS + 1);
        return false;
    }

    /** True one to three blocks to either side of the middle of a bay that carries loculi. */
    private boolean niche(int along, int e, boolean flight, boolean besideFlight) {
        int c = bayMiddle(along, e);
        if (!hasLoculi(c, e, flight, besideFlight)) return false;
        int off = Math.abs(along - c);
        // Six cells per bay, three on each side of a solid block at the bay middle.
        return off >= 1 && off <= 3;
    }

    /**
     * Which bays carry loculi: not the middle bay where a stair comes up, nor a bay too close to
     * the end beside a stair. Shared with the furnisher, so the niches and their contents agree.
     */
    private static boolean hasLoculi(int c, int e, boolean flight, boolean besideFlight) {
        return c >= 0 && !(flight && c == 0) && !(besideFlight && c + PITCH / 2 - 2 >= e - PITCH / 2);
    }

    private Look vault(int lx, int lz, int fx, int fz, int a) {
        // Ribs sit on the pier rhythm, with u counting from ez + 2. They are tested before
        // openings so a rib fills its own bay arch.
        if (fz >= ez + 2 && onRhythm(fx, ex)) return rib(fz - (ez + 2), a, outwardZ(lz));
        if (fx >= ex + 2 && onRhythm(fz, ez)) return rib(fx - (ex + 2), a, outwardX(lx));
        if (open(fx, fz, a)) return Look.AIR;
        return boss(fx, fz, a) ? CHISELED : BRICK;
    }

    private boolean open(int fx, int fz, int a) {
        if (fz >= ez + 2) {
            if (BAY.open(fz - (ez + 2), a)) return true;
        }
        if (fx >= ex + 2) {
            if (BAY.open(fx - (ex + 2), a)) return true;
        }
        int c = bayMiddle(fx, ex);
        // Index 4 of the 9-wide profile lands on the bay middle c.
        if (c >= 0 && BAY.open(fx - c + BAY.span() / 2, a)) return true;
        int d = bayMiddle(fz, ez);
        if (d >= 0 && BAY.open(fz - d + BAY.span() / 2, a)) return true;
        if (fx < ex && fz < ez) {
            // Over the court: the vault across whichever axis carries it.
            if (acrossZ != null && acrossZ.open(ez - 1 - fz, a)) return true;
            return acrossX != null && acrossX.open(ex - 1 - fx, a);
        }
        return false;
    }

    /** Boss blocks: where bay vaults cross at their crown, and at the court vault's crown. */
    private boolean boss(int fx, int fz, int a) {
        int top = BAY.rise() + 1;
        if (a == top) {
            // ex + 6 is the middle of the corner bay, matching the bay middles inside the court.
            boolean crossX = bayMiddle(fx, ex) == fx || fx == ex + PITCH / 2;
            boolean crossZ = bayMiddle(fz, ez) == fz || fz == ez + PITCH / 2;
            if (crossX && crossZ) return true;
        }
        // The court vault's crown over the centre.
        return fx == 0 && fz == 0 && a == courtRise + 1;
    }

    /**
     * A rib across a gallery bay: polished at its ends, and inside the bay arch a polished band
     * shaped by {@code RIB}, chamfered with stairs along its edge.
     */
    private static Look rib(int u, int a, Face out) {
        if (u == 0 || u == BAY.span() - 1) return BAY.open(u, a) ? POLISHED : BRICK;
        if (!BAY.open(u, a)) return BRICK;
        // RIB sits one block in and one down from BAY, leaving a one-block band between the two
        // outlines.
        if (RIB.open(u - 1, a - 1)) return Look.AIR;
        int side = RIB.chamfer(u - 1, a - 1);
        return side != 0
                ? Look.stair(Look.Stone.POLISHED, side < 0 ? Look.opposite(out) : out, true)
                : POLISHED;
    }

    @Override
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        int h = ly - FLOOR_Y;
        boolean alongX = side == Face.NORTH || side == Face.SOUTH;
        int s = along - (alongX ? cx : cz);
        // An arcosolium recess centred on each bay of the outer wall, where no socket sits.
        int c = Math.round(s / (float) PITCH) * PITCH;
        // into ≤ 1 makes the recess two blocks deep. |s - c| ≤ 4 covers the 7-wide arch plus one
        // block of surround on each side.
        if (into <= 1 && Math.abs(s - c) <= 4 && arcosolium(side, c)) {
            // Shifts u so column 3, the middle of the arch, lands on c.
            int u = s - c + TOMB_ARCH.span() / 2;
            if (tombOpen(u, h)) return Look.AIR;
            int chamfer = h >= 1 ? TOMB_ARCH.chamfer(u, h - TOMB_SPRING) : 0;
            if (chamfer != 0) {
                Face low = alongX ? Face.WEST : Face.NORTH;
                return Look.stair(Look.Stone.POLISHED, chamfer < 0 ? low : Look.opposite(low), true);
            }
            // The keystone sits one course above the arch crown, on the wall face only.
            if (into == 0 && u == TOMB_ARCH.span() / 2 && h == TOMB_SPRING + TOMB_ARCH.rise() + 1) return CHISELED;
            if (into == 0 && tombRing(u, h)) return POLISHED;
        }
        // Plain wall with a polished band at the gallery floor and a chiseled one at the spring.
        if (into != 0) return BRICK;
        if (h == 1) return POLISHED;
        return h == SPRING ? CHISELED : BRICK;
    }

    /** Whether bay {@code c} of this wall holds a tomb recess: within the wall and off any socket. */
    private boolean arcosolium(Face side, int c) {
        int half = side == Face.NORTH || side == Face.SOUTH ? hx : hz;
        // Keeps the recess and its surround inside the wall. With hx = 30, bays 0, 12 and 24
        // qualify.
        if (Math.abs(c) > half - PITCH / 2 + 2) return false;
        int middle = side == Face.NORTH || side == Face.SOUTH ? cx : cz;
        for (Socket socket : sockets) {
            // Offsets are compared unsigned, and the opposite wall counts too, because tombs are
            // placed mirrored. A socket at any mirrored bay removes the recess from all four.
            boolean mirrored = socket.side() == side || socket.side() == Look.opposite(side);
            if (mirrored && Math.abs(socket.along() - middle) == Math.abs(c)) return false;
        }
        return true;
    }

    private static boolean tombOpen(int u, int h) {
        return h >= 1 && TOMB_ARCH.open(u, h - TOMB_SPRING);
    }

    /** A solid block touching the tomb opening: its polished surround. */
    private static boolean tombRing(int u, int h) {
        if (h < 1 || tombOpen(u, h)) return false;
        // Any of the eight neighbours being open puts this block in the surround.
        for (int du = -1; du <= 1; du++)
            for (int dh = -1; dh <= 1; dh++)
                if (tombOpen(u + du, h + dh)) return true;
        return false;
    }

    @Override
    protected void furnish(Kit kit) {
        loculi(kit);
        lights(kit);
        tombs(kit);
        court(kit);
    }

    /**
     * Offsets are folded from the room centre, and mirror4 repeats the placement in every
     * quadrant.
     */
    private void four(Kit kit, Look look, int fx, int h, int fz) {
        kit.mirror4(look, cx + fx, FLOOR_Y + h, cz + fz);
    }

    private void four(Kit kit, Part part, int fx, int h, int fz, Face front) {
        kit.mirror4(part, cx + fx, FLOOR_Y + h, cz + fz, front);
    }

    private void loculi(Kit kit) {
        // These are the same bay middles and hasLoculi arguments that loculus uses, so contents
        // only land in carved niches.
        for (int c = 0; c <= ex - PITCH / 2; c += PITCH) {
            if (hasLoculi(c, ex, bigZ, bigX && ez <= DAIS + 1)) {
                for (int m : new int[]{c - 2, c + 2}) {
                    // m ≤ 0 is the mirror of c + 2 in the first bay, which mirror4 already fills.
                    if (m > 0) loculus(kit, m, ez, true);
                }
            }
        }
        for (int c = 0; c <= ez - PITCH / 2; c += PITCH) {
            if (hasLoculi(c, ez, bigX, bigZ && ex <= DAIS + 1)) {
                for (int m : new int[]{c - 2, c + 2}) {
                    if (m > 0) loculus(kit, m, ex, false);
                }
            }
        }
    }

    /**
     * Bones sit in the back row e + 1 and candles in the mouth row e. With m = c ± 2, the cells m
     * - 1..m + 1 are exactly one niche.
     */
    private void loculus(Kit kit, int m, int e, boolean southWall) {
        Face wall = southWall ? Face.SOUTH : Face.EAST;
        Face along = southWall ? Face.EAST : Face.SOUTH;
        int faceOut = southWall ? 8 : 4;
        for (int off = -1; off <= 1; off++) {
            int a = m + off;
            put4(kit, off == 0 ? Look.bones(along) : null, a, LOW_TIER, e + 1, southWall);
            // Candles beside the bones at the niche mouth.
            put4(kit, off == 0 ? null : Look.candles(2, Look.Dye.PLAIN), a, LOW_TIER, e, southWall);
            put4(kit, Look.skull(faceOut, off == 0), a, HIGH_TIER, e + 1, southWall);
        }
        put4(kit, Look.candles(1, Look.Dye.PLAIN), m, HIGH_TIER, e, southWall);
    }

    private void put4(Kit kit, Look look, int along, int h, int across, boolean southWall) {
        if (look == null) return;
        if (southWall) four(kit, look, along, h, across); else four(kit, look, across, h, along);
    }

    private void lights(Kit kit) {
        // Sconces on the piers, below and above the gallery floor, and on the outer wall.
        for (int r = PITCH / 2; r <= ex; r += PITCH) {
            // Sconces below the floor go on the piers facing the court. The first pier is skipped
            // where a stair rises beside it.
            if (r < ex && !(bigZ && r == PITCH / 2)) four(kit, Look.sconce(Face.SOUTH), r, -2, ez - 2);
            four(kit, Look.sconce(Face.NORTH), r, 4, ez + 3);
            four(kit, Look.sconce(Face.SOUTH), r, 4, hz - 1);
        }
        for (int r = PITCH / 2; r <= ez; r += PITCH) {
            if (r < ez && !(bigX && r == PITCH / 2)) four(kit, Look.sconce(Face.EAST), ex - 2, -2, r);
            four(kit, Look.sconce(Face.WEST), ex + 3, 4, r);
            four(kit, Look.sconce(Face.EAST), hx - 1, 4, r);
        }
        // Chandeliers over the gallery bays, candles on the rail below each one.
        for (int c = 0; c <= ex - PITCH / 2; c += PITCH) {
            hang(kit, Look.CHANDELIER, c, 6, ez + 6);
            // No candles on the landing where the stair arrives.
            if (!bigZ || c != 0) four(kit, Look.candles(3, Look.Dye.PLAIN), c, 2, ez);
        }
        for (int d = 0; d <= ez - PITCH / 2; d += PITCH) {
            hang(kit, Look.CHANDELIER, ex + 6, 6, d);
            if (!bigX || d != 0) four(kit, Look.candles(3, Look.Dye.PLAIN), ex, 2, d);
        }
        // The corner bay: a chandelier above a brazier lamp.
        hang(kit, Look.CHANDELIER, ex + 6, 6, ez + 6);
        four(kit, CORNER_LAMP, ex + 6, 1, ez + 6, Face.SOUTH);
    }

    /** Places a lamp and chains it upward through open air to the ceiling. */
    private void hang(Kit kit, Look lamp, int fx, int h, int fz) {
        int lx = cx + fx, lz = cz + fz;
        four(kit, lamp, fx, h, fz);
        // The chain stops at the first solid block of the massing, so it never runs into vault
        // masonry; ceilingY caps it.
        for (int y = FLOOR_Y + h + 1; y <= ceilingY(); y++) {
            if (!massing(lx, y, lz).isAir()) break;
            four(kit, Look.CHAIN, fx, y - FLOOR_Y, fz);
        }
    }

    private void tombs(Kit kit) {
        // Tombs in the wall recesses with a banner above; bays without a recess get a skull.
        int over = 13;
        // Same bound as arcosolium, so every candidate bay gets either a tomb or a skull.
        for (int c = 0; c <= hx - PITCH / 2 + 2; c += PITCH) {
            if (arcosolium(Face.SOUTH, c)) {
                // Two blocks into the wall matches the two-deep recess, and the part's anchor at
                // column 3 centres it on the bay.
                four(kit, ARCOSOLIUM, c, 1, hz + 2, Face.NORTH);
                four(kit, Look.wallBanner(Look.Dye.WHITE, Face.SOUTH), c, over - 1, hz);
            } else {
                four(kit, Look.wallSkull(Face.SOUTH, true), c, over - 2, hz);
            }
        }
        for (int c = 0; c <= hz - PITCH / 2 + 2; c += PITCH) {
            if (arcosolium(Face.EAST, c)) {
                four(kit, ARCOSOLIUM, hx + 2, 1, c, Face.WEST);
                four(kit, Look.wallBanner(Look.Dye.WHITE, Face.EAST), hx, over - 1, c);
            } else {
                four(kit, Look.wallSkull(Face.EAST, true), hx, over - 2, c);
            }
        }
    }

    private void court(Kit kit) {
        // One above the court floor at -6. The founder's tomb goes one higher when both axes are
        // long, to stand on the dais.
        int floor = -5;
        for (int[] t : sarcophagi) {
            // Turned tombs face west so their five-block length runs along x, matching the pad in
            // courtFloor.
            Face foot = t[2] == 1 ? Face.WEST : Face.NORTH;
            four(kit, t[3] == 1 ? COFFIN : SARCOPHAGUS, t[0], floor, t[1], foot);
        }
        if (bigX && bigZ) {
            four(kit, FOUNDER, 0, floor + 1, 0, Face.SOUTH);
            baldachin(kit, floor + 1);
            // Midway between the rows at 10 and 20, so z = 15, beside tombs of both rows.
            for (int fx = 12; fx <= 24 && fx + 3 < ex && ROWS[1] + 4 < ez; fx += 12)
                four(kit, LAMP, fx, floor, (ROWS[0] + ROWS[1]) / 2, Face.SOUTH);
            for (int f = 12; f <= 18; f += 6) {
                // Short of the stair flight along x, which takes the six blocks inside the edge.
                if (f < ex - 6) four(kit, LAMP, f, floor, 3, Face.SOUTH);
                hang(kit, Look.CHANDELIER, 0, 1, f);
                hang(kit, Look.CHANDELIER, f, 1, 0);
            }
            hang(kit, Look.CHANDELIER, PITCH * 2, 1, PITCH * 2);
        } else if (bigX) {
            four(kit, FOUNDER, 0, floor, 0, Face.EAST);
            four(kit, LAMP, PITCH / 2, floor, 0, Face.SOUTH);
            four(kit, LAMP, PITCH * 3 / 2, floor, 0, Face.SOUTH);
        } else if (bigZ) {
            four(kit, FOUNDER, 0, floor, 0, Face.SOUTH);
            four(kit, LAMP, 0, floor, PITCH / 2, Face.SOUTH);
            four(kit, LAMP, 0, floor, PITCH * 3 / 2, Face.SOUTH);
        }
    }

    /**
     * The canopy over the founder's tomb: four corner posts, a stepped roof crowned by a
     * lantern, and a chandelier hung beneath it.
     */
    private void baldachin(Kit kit, int h) {
        // The posts stand at 4, on the dais just inside its chiseled rim at 5.
        int post = DAIS - 1;
        for (int up = 0; up < 5; up++) four(kit, POST, post, h + up, post);
        four(kit, CHISELED, post, h + 5, post);
        // With h = -4 the posts fill -4..0, the cap is at 1, beams at 2, roof rings 3 to 1 at
        // heights 3..5, the crown at 6 and the lantern at 7.
        int top = h + 6;
        // The edge beams, chiseled at their middles.
        for (int a = 0; a <= post; a++) {
            Look course = a == 0 ? CHISELED : POLISHED;
            four(kit, course, a, top, post);
            four(kit, course, post, top, a);
        }
        // The stepped roof: rings of stairs closing inward, outer-corner stairs at the corners.
        for (int ring = post - 1; ring >= 1; ring--) {
            int y = top + post - ring;
            for (int a = 0; a < ring; a++) {
                four(kit, Look.stair(Look.Stone.POLISHED, Face.NORTH, false), a, y, ring);
                four(kit, Look.stair(Look.Stone.POLISHED, Face.WEST, false), ring, y, a);
            }
            four(kit, Look.stair(Look.Stone.POLISHED, Face.NORTH, false, Look.Corner.OUTER_LEFT), ring, y, ring);
        }
        int crown = top + post;
        four(kit, CHISELED, 0, crown, 0);
        four(kit, Look.soulLantern(false), 0, crown + 1, 0);
        // Chain from the crown down to the chandelier under the canopy.
        for (int y = top; y < crown; y++) four(kit, Look.CHAIN, 0, y, 0);
        four(kit, Look.CHANDELIER, 0, top - 1, 0);
    }

    @Override
    protected void furnishBlind(Kit kit, Socket socket) {
        int[] back = socketFloor(socket, recess() - 1);
        // 65 is one above the gallery floor at 64.
        kit.put(Look.bonesWall(socket.side()), back[0], 65, back[1]);
        int[] mouth = socketFloor(socket, 0);
        Face low = lowSide(socket.side());
        for (int s = -1; s <= 1; s += 2) {
            kit.put(Look.candles(3, Look.Dye.PLAIN), mouth[0] + low.stepX() * s * 2, 65, mouth[1] + low.stepZ() * s * 2);
        }
    }

    /** A free-standing polished post with no joins. */
    private static final Look POST = Look.wall(Look.Stone.POLISHED,
            Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, true);

    private static final Part SARCOPHAGUS = Part.named("sarcophagus")
            .key('P', POLISHED).key('C', CHISELED)
            .key('k', Look.skull(0, false)).key('b', Look.bones(Face.SOUTH))
            .key('c', Look.candles(2, Look.Dye.PLAIN))
            .layer("CPC", "PPP", "PPP", "PPP", "CPC")
            .layer("ckc", "...", ".b.", "...", "c.c")
            .build();

    /** The same box left open, with bones inside. */
    private static final Part COFFIN = Part.named("coffin")
            .key('P', POLISHED).key('C', CHISELED)
            .key('k', Look.skull(0, false)).key('b', Look.bones(Face.SOUTH))
            .key('c', Look.candles(2, Look.Dye.PLAIN))
            .layer("CPC", "P_P", "PbP", "P_P", "CPC")
            .layer("ckc", "...", "...", "...", "c.c")
            .build();

    private static final Part FOUNDER = Part.named("founder")
            .key('P', POLISHED).key('C', CHISELED).key('R', Look.full(Look.Stone.REINFORCED))
            .key('c', Look.candles(4, Look.Dye.PLAIN)).key('l', Look.candles(3, Look.Dye.PLAIN))
            .key('n', Look.skull(8, true)).key('s', Look.skull(0, true))
            .key('o', Look.OFFERING).key('b', Look.bones(Face.SOUTH))
            .layer("CPPPC", "PPPPP", "PPPPP", "PPPPP", "PPPPP", "PPPPP", "CPPPC")
            .layer("c.n.c", ".RRR.", ".RRR.", "oRRRo", ".RRR.", ".RRR.", "c.s.c")
            .layer(".....", "..l..", ".....", "..b..", ".....", "..l..", ".....")
            .build();

    /** A post on a chiseled base, topped by a soul lantern. */
    private static final Part LAMP = Part.named("lamp")
            .key('C', CHISELED).key('w', POST).key('L', Look.soulLantern(false))
            .layer("C").layer("w").layer("L")
            .build();

    private static final Part CORNER_LAMP = Part.named("corner lamp")
            .key('P', POLISHED).key('C', CHISELED).key('c', Look.candles(3, Look.Dye.PLAIN))
            .key('f', Look.brazier(true))
            .layer("CPC", "PPP", "CPC")
            .layer("c.c", ".C.", "c.c")
            .layer("...", ".f.", "...")
            .build();

    private static final Part ARCOSOLIUM = Part.named("arcosolium")
            .key('P', POLISHED).key('C', CHISELED)
            .key('b', Look.bones(Face.EAST)).key('c', Look.candles(2, Look.Dye.PLAIN))
            .layer("PPPPPPP", "PCPCPCP")
            .layer("PPPPPPP", "PPPPPPP")
            .layer("c..b..c", ".......")
            .anchor(3, 0, 0)
            .build();

    @Override
    protected List<LootSpot> placeLoot() {
        // 59 is one above the court floor at 58, raised one more onto the dais when both axes are
        // long.
        int floor = 59 + (bigX && bigZ ? 1 : 0);
        // Four blocks off centre, beside the founder's tomb, on the axis that runs long.
        if (bigX && !bigZ) return List.of(new LootSpot(cx + 4, floor, cz, tier, Face.EAST));
        return List.of(new LootSpot(cx, floor, cz + 4, tier, Face.SOUTH));
    }

    @Override
    protected MobSpot.Watch watchAt(int lx, int lz) {
        return posted(lx, lz, 40) ? MobSpot.Watch.RISEN : null;
    }
}
