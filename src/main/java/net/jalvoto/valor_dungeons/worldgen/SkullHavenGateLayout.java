package net.jalvoto.valor_dungeons.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.jalvoto.valor_dungeons.worldgen.kit.Kit;
import net.jalvoto.valor_dungeons.worldgen.kit.Profile;
import net.jalvoto.valor_dungeons.worldgen.kit.Props;
import net.jalvoto.valor_dungeons.worldgen.room.Door;

/**
 * SkullHaven's entrance: a ruined gothic gate with a stepped portal, a central window, two side wings and
 * the broken naves behind it. {@link #look} gives the ruin block by block, {@link #build} writes it into the
 * ground together with the paving and rubble around it.
 */
public final class SkullHavenGateLayout {
    public static final int WIDTH = 41;

    public static final int DEPTH = 27;

    public static final int HEIGHT = 32;

    public static final int BELOW = 4;

    /** The absolute column {@code x = AXIS}; the design is mirror-symmetric about it. */
    public static final int AXIS = WIDTH / 2;

    static final int STEPS = 8;

    static final int FACE = 12;

    /**
     * Order k stands in plane DOOR - k, so FACE = DOOR - ORDERS.
     */
    static final int DOOR = 15;
    static final int BACK = 16;

    static final int FLOOR = 2;

    static final int ORDERS = 3;

    static final int SHAFTED = 1;

    static final int PEDESTAL = 13;

    static final int SOCKET_Y = 4;

    /**
     * ax ≤ 7 is the steps and portal, ax 8..10 the buttresses, and ax 11..17 the wings.
     */
    static final int CORE = 7;

    static final int BUTTRESS = CORE + 1;

    static final int WING = 17;
    static final int BAY = 14;

    static final int SPRING = 7;

    static final int UPPER = FACE + 4;

    static final int UPPER_FACE = 14;
    static final int WINDOW_SILL = 18;
    static final int WINDOW_SPRING = 22;
    static final Profile WINDOW = Profile.pointed(7);
    private static final Look MULLION = Look.wall(
            Look.Stone.POLISHED, Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, true);

    static final int GABLE = 23;
    static final int WING_FACE = 14;
    static final int SIDE_SPRING = 5;
    static final Profile SIDE = Profile.pointed(3);
    static final int LANCET_SILL = 13;
    static final int LANCET_SPRING = 16;
    static final Profile LANCET = Profile.pointed(3);

    static final int STAGE1 = 7;

    static final int STAGE2 = 14;

    static final int STAGE3 = 20;

    static final int BEHIND = 10;

    static final int AISLE = 16;

    static final int FALLEN_SHAFT = 22;

    static final int PATH_WHOLE = 4;

    static final int WING_TOP = 20;
    private static final Look BRICK = Look.full(Look.Stone.BRICK);

    private static final Look POLISHED = Look.full(Look.Stone.POLISHED);
    private static final Look CHISELED = Look.full(Look.Stone.CHISELED);

    private static final Look COBBLE = Look.full(Look.Stone.COBBLE);
    private static final Look TILE = Look.full(Look.Stone.TILE);

    private static final Look PAVING = Look.full(Look.Stone.PAVING);

    /** What fills the innermost opening of the portal. */
    public static final Look WALLED_UP = POLISHED;

    public static final Face OUT = Face.NORTH;

    private static final int R = 9;

    /** Opening height per order and column across the portal, offset by {@link #R}; 0 where closed. */
    private static final int[][] TOP = new int[4][19];

    private final long seed;

    private final Kit kit;

    private final int fallen;

    /** The opening height of order {@code k} at the given column, 0 outside the table. */
    private static int top(int k, int across) {
        int i = across + R;
        return i < 0 || i >= TOP[k].length ? 0 : TOP[k][i];
    }

    /** Whether this cell belongs to the walled-up innermost opening. */
    public static boolean walledUp(int x, int y, int z) {
        return z == DOOR && opened(0, x - AXIS, y - FLOOR);
    }

    public static int doorPlane() {
        return DOOR;
    }

    static boolean opened(int k, int across, int h) {
        return h >= 1 && h <= top(k, across);
    }

    /** The stair that rounds an opening's shoulder, or null where none belongs. */
    private static Look chamfer(int k, int across, int h, Look.Stone stone) {
        int t = top(k, across);
        if (across != 0 && t != 0 && h == t + 1) {
            int inward = across < 0 ? across + 1 : across - 1;
            // No stair where the column nearer the axis is not open at h either, so only steps in
            // the outline are rounded and a flat crown gets none. With order 1 above, across -3 (t
            // 3) gets a stair at h 4, and across -1 (t 5) gets none at h 6.
            if (top(k, inward) < h) {
                return null;
            }
            return Look.stair(stone, across < 0 ? Face.WEST : Face.EAST, true);
        }
        return null;
    }

    /** The orders alternate between ashlar and polished dressing. */
    private static Look.Stone dressing(int k) {
        return (k & 1) == 0 ? Look.Stone.ASHLAR : Look.Stone.POLISHED;
    }

    /** The ragged crest each side wing settles to, indexed [side][column]. */
    private final int[][] wingTop = new int[2][7];

    /** The crest of each of the wing's three depth planes. */
    private final int[][][] wingPlanes = new int[2][3][7];

    /** The crest of the nave walls behind the gate, indexed [side][row]. */
    private final int[][] naveTop = new int[2][10];

    private final int[][][] navePlanes = new int[2][3][10];

    /** The side aisles' crests. */
    private final int[][] aisleTop = new int[2][10];

    static {
        // The innermost order follows the door's own profile; each further order is one block wider and taller.
        for (int u = 0; u < 5; u++) {
            int h;
            // h counts rows from 1 upward that stay inside the door profile and stops at the first
            // gap, so any profile cell above that gap is ignored.
            for (h = 0; Door.inProfile(u, h + 1); h++) {}
            // Door columns u 0..4 land at across -2..2, so order k spans across -(2+k)..(2+k),
            // well inside the table's -9..9.
            TOP[0][u - 2 + R] = h;
        }
        for (int k = 1; k <= ORDERS; k++) {
            for (int i = 1; i < TOP[k].length - 1; i++) {
                int inner = TOP[k - 1][i];
                // A cell is open in order k if it was open in order k - 1 one row lower, or beside
                // an open cell of it. With order 0 = {3,4,4,4,3} at across -2..2, order 1 would be
                // {3,4,5,5,5,4,3} at across -3..3. Indices 0 and 18 are never written and stay 0.
                TOP[k][i] = Math.max(inner > 0 ? inner + 1 : 0, Math.max(TOP[k - 1][i - 1], TOP[k - 1][i + 1]));
            }
        }
    }

    public SkullHavenGateLayout(long seed) {
        this.seed = seed;
        // All later draws come from this one stream in a fixed order, so adding, removing or
        // reordering a draw changes every ruin a seed gives.
        PlanRandom random = new PlanRandom(seed ^ 0x5eed6a7eL);
        // Side index 0 is across < 0, so the side whose sign equals fallen is the low one in every
        // check below.
        fallen = random.chance(50) ? -1 : 1;
        // Wing crests: the fallen side keeps less height, both fall away towards the outer end.
        for (int side = 0; side < 2; side++) {
            boolean low = (side == 0) == (fallen < 0);
            int keep = low ? random.between(9, 12) : random.between(15, 20);
            int end = low ? random.between(2, 4) : random.between(4, 7);
            int[] tops = wingTop[side];
            for (int i = 0; i < tops.length; i++) {
                double t = (double) i / (tops.length - 1);
                // E.g. keep 15, end 4, i 3: t = 0.5, 0.5^1.4 ≈ 0.379, and round(15 - 11 * 0.379) =
                // 11.
                int base = (int) Math.round(keep + (end - keep) * Math.pow(t, 1.4));
                tops[i] = base + random.between(-2, 1);
                if (i > 0) {
                    // A step may drop at most 4 or rise at most 2. The clamp below keeps this,
                    // because the previous column already lies in 3..WING_TOP.
                    tops[i] = Math.max(tops[i - 1] - 4, Math.min(tops[i - 1] + 2, tops[i]));
                }
                tops[i] = Math.max(3, Math.min(WING_TOP, tops[i]));
            }
            // Two neighbouring columns are raised together. capSpikes caps a column at two above its
            // higher neighbour, so a lone spike would be cut back, while the pair props itself up.
            int tooth = random.between(2, tops.length - 2);
            int held = random.between(3, 5);
            tops[tooth] = Math.min(WING_TOP, tops[tooth] + held);
            tops[tooth + 1] = Math.min(WING_TOP, tops[tooth + 1] + held - random.between(0, 1));
            capSpikes(tops);
            // Runs before the planes are derived, so a lost arch lowers them too. The floor of 3
            // no longer holds after this: a lost side arch cuts its columns to 0.
            archOrFall(tops, LANCET, LANCET_SPRING, LANCET_SILL);
            archOrFall(tops, SIDE, SIDE_SPRING, 0);
            // The outer and inner face planes lose a little more than the wall's core.
            for (int plane = 0; plane < wingPlanes[side].length; plane++) {
                int[] own = wingPlanes[side][plane];
                boolean facing = plane == 0 || plane == wingPlanes[side].length - 1;
                for (int i = 0; i < own.length; i++) {
                    own[i] = tops[i]
                            - (facing ? Variance.below(i + 1 >> 1, side, plane, salt(32), 3) : 0);
                }
                capSpikes(own);
            }
        }
        // Nave and aisle crests behind the gate, again lower on the fallen side.
        for (int side = 0; side < 2; side++) {
            boolean low = (side == 0) == (fallen < 0);
            int[] nave = naveTop[side];
            int keep = low ? random.between(8, 12) : random.between(15, 19);
            int end = low ? 0 : random.between(1, 3);
            for (int i = 0; i < nave.length; i++) {
                double t = (double) i / (nave.length - 1);
                nave[i] = (int) Math.round(keep + (end - keep) * Math.pow(t, 1.1))
                        + random.between(-2, 1);
                if (i > 0) {
                    nave[i] = Math.max(nave[i - 1] - 5, Math.min(nave[i - 1] + 1, nave[i]));
                }
                nave[i] = Math.max(0, Math.min(keep, nave[i]));
            }
            int tooth = random.between(2, nave.length - 4);
            int held = random.between(2, 4);
            nave[tooth] = Math.min(keep, nave[tooth] + held);
            nave[tooth + 1] = Math.min(keep, nave[tooth + 1] + held - random.between(0, 1));
            capSpikes(nave);
            // Here plane indexes the wall's three columns across (ax 8..10), not depth; the middle
            // column keeps the full crest.
            for (int plane = 0; plane < 3; plane++) {
                int[] own = navePlanes[side][plane];
                for (int i = 0; i < own.length; i++) {
                    own[i] = Math.max(0, nave[i]
                            - (plane == 1 ? 0 : Variance.below(i + 1 >> 1, side, plane, salt(35), 3)));
                }
                capSpikes(own);
            }
            int[] tops = aisleTop[side];
            // Starts no higher than the wing's outer crest and never rises from one row to the
            // next.
            int height = Math.min(wingTop[side][wingTop[side].length - 1], random.between(4, 7));
            for (int i = 0; i < tops.length; i++) {
                height -= random.between(0, 2);
                tops[i] = Math.max(0, height);
            }
            capSpikes(tops);
        }
        kit = new Kit(WIDTH, DEPTH);
        furnish(kit);
        // Vines are grown against the finished, frozen layout and then added to it.
        kit.freeze();
        // growVines reads through look, which includes the kit, so vines can climb the
        // furnishings. They are all gathered before any is put, so no vine affects where another
        // grows.
        List<int[]> vines = growVines();
        kit.thaw();
        for (int[] vine : vines) {
            // Bit f is faces[f] in growVines (north, east, south, west), passed here in that
            // order.
            kit.put(Look.vine((vine[3] & 1) != 0, (vine[3] & 2) != 0, (vine[3] & 4) != 0,
                    (vine[3] & 8) != 0, false), vine[0], vine[1], vine[2]);
        }
        kit.freeze();
    }

    /** Keeps an arch whole only if the crest still carries it entirely; otherwise cuts its columns to the sill. */
    private static void archOrFall(int[] tops, Profile arch, int spring, int sill) {
        // Wing columns start at ax = BUTTRESS + 3 = 11, so this is the index of the arch's first
        // column, centring an odd span on ax = BAY.
        archOrFall(tops, BAY - arch.span() / 2 - BUTTRESS - 3, arch, spring, sill);
    }

    private static void archOrFall(int[] tops, int first, Profile arch, int spring, int sill) {
        // Both flanking columns must stand above the spring and each arch column above its own
        // opening; otherwise the whole arch drops to the sill. first - 1 and first + span must be
        // valid indices.
        boolean whole = tops[first - 1] >= spring + 1 && tops[first + arch.span()] >= spring + 1;
        for (int u = 0; u < arch.span(); u++) {
            whole &= tops[first + u] >= spring + arch.openTo(u) + 1;
        }
        if (whole) {
            return;
        }
        for (int u = 0; u < arch.span(); u++) {
            tops[first + u] = Math.min(tops[first + u], sill);
        }
    }

    /** No column may stand more than two above its higher neighbour. */
    private static void capSpikes(int[] tops) {
        for (int i = 0; i < tops.length; i++) {
            // An edge column is compared with its only neighbour. The pass runs left to right, so
            // each column is judged against its already lowered left neighbour.
            int left = i > 0 ? tops[i - 1] : tops[i + 1];
            int right = i + 1 < tops.length ? tops[i + 1] : tops[i - 1];
            tops[i] = Math.min(tops[i], Math.max(left, right) + 2);
        }
    }

    /** A per-seed salt for the variance streams. */
    private int salt(int n) {
        // The cast binds before the multiply, so the low half times 31 wraps in int. n keeps each
        // variance stream apart for the same seed.
        return (int) seed * 31 + (int) (seed >>> 32) + n;
    }

    /** The block at a position of the layout, ruin and furnishings included. */
    public Look look(int x, int y, int z) {
        if (x < 0 || z < 0 || x >= WIDTH || z >= DEPTH || y < -BELOW || y > HEIGHT) {
            return Look.NOTHING;
        }
        int standing = standing(x, z);
        // Only the row right above a broken crest holds loose material. Kit entries above the
        // crest are hidden too, because this check comes first.
        if (y > standing) {
            return y == standing + 1 ? crumb(x, y, z) : Look.NOTHING;
        }
        Look put = kit.at(x, y, z);
        if (put != null) {
            return put;
        }
        Look built = design(x, y, z);
        // Full blocks just below a broken crest are partly replaced by cobble.
        if (built.kind == Look.Kind.FULL && standing < HEIGHT && y >= standing - 1) {
            int chance = y == standing ? 55 : 20;
            if (Variance.below(x, y, z, salt(31), 100) < chance) {
                return COBBLE;
            }
        }
        return built;
    }

    /** Whether the position lies in the broken top of its column. */
    public boolean ruined(int x, int y, int z) {
        int standing = standing(x, z);
        return standing < HEIGHT && y >= standing - 1;
    }

    /** The highest row still standing in a column. */
    private int standing(int x, int z) {
        int across = x - AXIS;
        int ax = Math.abs(across);
        int side = across < 0 ? 0 : 1;
        int sign = across < 0 ? -1 : 1;
        // Wing columns ax 11..17 map to crest index 0..6. Rows from WING_FACE (z 14..16) read
        // their own plane; rows in front read the shared crest.
        if (ax > CORE + 3 && ax <= WING && z >= DOOR - 4 && z <= DOOR + 1) {
            int i = ax - BUTTRESS - 3;
            return z >= WING_FACE ? wingPlanes[side][z - WING_FACE][i] : wingTop[side][i];
        }
        // 21 keeps only the pinnacle's first row (WING_TOP + 1) on the fallen buttress; the rest
        // lies on the ground in front of it.
        if (sign == fallen && ax >= CORE + 1 && ax <= CORE + 3 && z >= DOOR - 4 && z <= DOOR - 2) {
            return HEIGHT - 11;
        }
        if (z > BACK && ax >= CORE + 1 && ax <= CORE + 3) {
            return navePlanes[side][ax - CORE - 1][z - BACK - 1];
        }
        if (z > BACK && ax >= AISLE && ax <= WING) {
            return aisleTop[side][z - BACK - 1] - (ax == AISLE ? Variance.below(x, 3, z, salt(37), 2) : 0);
        }
        // AXIS - DOOR - 3 is 2, so this is ax 2 and 3. 30 - ax equals the gable's top row there,
        // so only the coping above it is lost.
        if (sign == fallen && (ax == AXIS - DOOR - 3 || ax == AXIS - DOOR - 2) && z >= DOOR - 3 && z <= 16) {
            return HEIGHT - 9 + (CORE - ax);
        }
        return HEIGHT;
    }

    /** The loose material lying on top of a broken crest. */
    private Look crumb(int x, int y, int z) {
        // Judged on the design, not on look, so a crest that was turned to cobble still carries
        // crumbs.
        Look below = design(x, y - 1, z);
        if (below.kind != Look.Kind.FULL) {
            return Look.NOTHING;
        }
        // One roll decides everything: a slab below 22, a stair for 22..37 on checker cells, and
        // moss for any roll still under 70 where the coarse 4-block field allows it.
        int roll = Variance.below(x, y, z, salt(33), 100);
        if (roll < 22) {
            return Look.slab(Look.Stone.COBBLE, false);
        }
        if (roll < 38 && loose(x, z)) {
            Face[] faces = {Face.NORTH, Face.EAST, Face.SOUTH, Face.WEST};
            return Look.stair(Look.Stone.COBBLE, faces[Variance.below(x, y, z, salt(34), 4)], false);
        }
        if (Variance.below(x >> 2, y >> 2, z >> 2, salt(38), 100) < 45 && roll < 70) {
            return Look.MOSS;
        }
        return Look.NOTHING;
    }

    /** The building as designed, before decay. */
    private Look design(int x, int y, int z) {
        int across = x - AXIS;
        int ax = Math.abs(across);
        if (ax <= CORE && z >= FACE - 4 && z < DOOR - 4) {
            return steps(z - (FACE - 4), y);
        }
        if (ax >= CORE + 1 && ax <= CORE + 3 && z >= DOOR - BUTTRESS && z <= DOOR + 1) {
            return buttress(ax - CORE - 1, across, y, z);
        }
        if (ax <= WING && z >= DOOR - 4 && z <= DOOR + 1) {
            return wall(across, ax, y, z);
        }
        if (z > BACK) {
            return behind(across, ax, y, z);
        }
        return Look.NOTHING;
    }

    /** The nave and aisle walls behind the gate. */
    private static Look behind(int across, int ax, int y, int z) {
        boolean nave = ax >= CORE + 1 && ax <= CORE + 3;
        if (!nave && (ax < AISLE || ax > WING)) {
            return Look.NOTHING;
        }
        if (y < 0) {
            return COBBLE;
        }
        return y == 0 ? POLISHED : BRICK;
    }

    /** The flight of steps up to the portal, with clear headroom above. */
    private static Look steps(int i, int y) {
        if (y < 0) {
            return COBBLE;
        }
        if (y < i) {
            return TILE;
        }
        if (y == i) {
            return Look.stair(Look.Stone.TILE, Face.SOUTH, false);
        }
        // AIR clears whatever the ground holds; NOTHING leaves the ground as it is.
        return y <= SPRING ? Look.AIR : Look.NOTHING;
    }

    /** The buttresses flanking the portal, set back at each stage and crowned with a pinnacle. */
    private static Look buttress(int i, int across, int y, int z) {
        // The front steps back with height: z from 7 up to y 7, from 8 up to y 14, from 9 above.
        int front = y <= STAGE1 ? BUTTRESS - 1 : y <= STAGE2 ? BUTTRESS : BUTTRESS + 1;
        // Each setoff stair sits on the cell a stage has just given up: z 7 at y 8 and z 8 at y
        // 15. -1 matches no z.
        int setoff = y == BUTTRESS ? CORE : y == DOOR ? BUTTRESS : -1;
        if (y <= WING_TOP) {
            if (z == setoff) {
                return Look.stair(Look.Stone.POLISHED, Face.SOUTH, false);
            }
            if (z < front) {
                return Look.NOTHING;
            }
            if (y < 0) {
                return COBBLE;
            }
            if (y == FLOOR) {
                return POLISHED;
            }
            return BRICK;
        }
        // The pinnacle above the buttress.
        int dz = z - FACE;
        int dx = i - 1;
        if (Math.abs(dz) > 1) {
            // Outside the 3x3 pinnacle, a slab row at y 21 caps the top stage, whose front is z 9.
            return y == WING_TOP + 1 && z >= FACE - 3 ? Look.slab(Look.Stone.POLISHED, false) : Look.NOTHING;
        }
        int up = y - WING_TOP;
        if (up == 1) {
            return POLISHED;
        }
        boolean corner = Math.abs(dx) == 1 && Math.abs(dz) == 1;
        boolean middle = dx == 0 && dz == 0;
        if (up <= 3) {
            if (middle) {
                return POLISHED;
            }
            return corner
                    ? Look.wall(Look.Stone.POLISHED, Look.Join.NONE, Look.Join.NONE,
                            Look.Join.NONE, Look.Join.NONE, true) : Look.NOTHING;
        }
        if (!middle) {
            return Look.NOTHING;
        }
        if (up == 4) {
            return CHISELED;
        }
        if (up <= 5) {
            return Look.wall(Look.Stone.POLISHED, Look.Join.NONE, Look.Join.NONE,
                    Look.Join.NONE, Look.Join.NONE, true);
        }
        if (up == 6) {
            return Look.skull(8, true);
        }
        return Look.NOTHING;
    }

    /** The front wall: wings outside the buttresses, the portal and the upper wall between them. */
    private static Look wall(int across, int ax, int y, int z) {
        if (ax > CORE + 3) {
            return wing(across, ax, y, z);
        }
        if (z == DOOR - 4) {
            if (y < 0) {
                return COBBLE;
            }
            // z 11 is the landing above the top step, tiled at FLOOR, with headroom cleared up to
            // SPRING.
            return y < FLOOR ? BRICK : y == FLOOR ? TILE : y <= SPRING ? Look.AIR : Look.NOTHING;
        }
        if (y < 0) {
            return COBBLE;
        }
        // Each plane toward the door is one order further in: z 12 (FACE) holds order 3 and z 15
        // order 0. Behind the door plane k is negative and the wall is solid brick.
        int k = DOOR - z;
        if (y <= FLOOR) {
            return y == FLOOR && k >= 0 && top(k, across) > 0 ? TILE : BRICK;
        }
        if (y > UPPER) {
            return upper(across, ax, y, z);
        }
        if (k < 0) {
            return BRICK;
        }
        return portal(across, ax, y - FLOOR, z, k);
    }

    /** The stepped orders of the portal with their shafts and dressing. */
    private static Look portal(int across, int ax, int h, int z, int k) {
        // The shaft standing in each order's jamb, capped with a chiseled block.
        if (k >= 1 && ax == 2 + k && h >= SHAFTED && h <= SPRING) {
            // ax == 2 + k is order k's outermost open column, so this check must come before
            // opened or the shaft would be air.
            if (h == SPRING) {
                return CHISELED;
            }
            Look.Join out = Look.Join.TALL;
            return Look.wall(Look.Stone.POLISHED, Look.Join.NONE,
                    across > 0 ? out : Look.Join.NONE, Look.Join.TALL,
                    across < 0 ? out : Look.Join.NONE, true);
        }
        if (opened(k, across, h)) {
            return k == 0 ? WALLED_UP : Look.AIR;
        }
        Look ch = chamfer(k, across, h, dressing(k));
        if (ch != null) {
            return ch;
        }
        if (shows(k, across, h)) {
            if (across == 0 && h == top(k, 0) + 1) {
                return CHISELED;
            }
            // ax == 3 + k is the column just outside the order's opening, at the spring.
            if (ax == 3 + k && h == SPRING) {
                return CHISELED;
            }
            return Look.full(dressing(k));
        }
        if (z == FACE && h == SPRING) {
            return CHISELED;
        }
        return BRICK;
    }

    /** The wall above the portal: a stepped front, the gable and its pointed window. */
    private static Look upper(int across, int ax, int y, int z) {
        if (z < UPPER_FACE) {
            int step = z - FACE + 1;
            // z 12 and 13 step back one row per plane, with their stairs at y 17 and 18.
            if (y == UPPER + step) {
                return Look.stair(Look.Stone.POLISHED, Face.SOUTH, false);
            }
            return y < UPPER + step ? BRICK : Look.NOTHING;
        }
        // 30 at the axis, down to 23 at ax 7.
        int top = GABLE + (CORE - ax);
        if (y > top) {
            if (y == top + 1) {
                return across == 0 ? CHISELED
                        : Look.stair(Look.Stone.POLISHED, across < 0 ? Face.EAST : Face.WEST, false);
            }
            return Look.NOTHING;
        }
        int u = across + WINDOW.span() / 2;
        int h = y - WINDOW_SPRING;
        // Below the spring, profile row 0 is reused, so the jambs run straight down. The sill row
        // itself stays closed.
        if (y >= WINDOW_SILL + 1 && WINDOW.open(u, Math.max(0, h))
                && (h >= 0 || inColumn(u, WINDOW))) {
            // A mullion divides the window's lower part on the back plane.
            if (z == BACK && across == 0 && y < WINDOW_SPRING) {
                return MULLION;
            }
            return Look.AIR;
        }
        int c = h > 0 ? WINDOW.chamfer(u, h) : 0;
        if (c != 0) {
            return Look.stair(Look.Stone.POLISHED, c < 0 ? Face.WEST : Face.EAST, true);
        }
        if (aroundWindow(across, y)) {
            return across == 0 && y == WINDOW_SPRING + WINDOW.rise() + 1 ? CHISELED : POLISHED;
        }
        return BRICK;
    }

    /** Whether the offset falls within the profile's span. */
    private static boolean inColumn(int u, Profile profile) {
        return u >= 0 && u < profile.span();
    }

    /** Whether the block touches the window opening, so it gets the polished surround. */
    private static boolean aroundWindow(int across, int y) {
        for (int du = -1; du <= 1; du++) {
            for (int dy = -1; dy <= 1; dy++) {
                int u = across + du + WINDOW.span() / 2;
                int yy = y + dy;
                if (yy >= WINDOW_SILL + 1 && inColumn(u, WINDOW)
                        && WINDOW.open(u, Math.max(0, yy - WINDOW_SPRING))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether an order's block is visible past the next order out, and so carries the dressing. */
    private static boolean shows(int k, int across, int h) {
        // Order 3 has no order outside it, so it is dressed where it borders its own opening.
        if (k == 3) {
            for (int du = -1; du <= 1; du++) {
                for (int dh = -1; dh <= 1; dh++) {
                    if (opened(k, across + du, h + dh)) {
                        return true;
                    }
                }
            }
            return false;
        }
        // BRICK only serves to test whether the next order rounds this cell; the stone is not
        // used.
        return opened(k + 1, across, h) || chamfer(k + 1, across, h, Look.Stone.BRICK) != null;
    }

    /** A side wing with its low side arch and the lancet window above it. */
    private static Look wing(int across, int ax, int y, int z) {
        if (z < FACE + 1 || y > WING_TOP) {
            return Look.NOTHING;
        }
        if (y < 0) {
            return z >= WING_FACE ? COBBLE : Look.NOTHING;
        }
        if (z == FACE + 1) {
            return y == 0 ? Look.stair(Look.Stone.POLISHED, Face.SOUTH, false) : Look.NOTHING;
        }
        if (y == 0) {
            return POLISHED;
        }
        boolean face = z == WING_FACE || z == BACK;
        int u = ax - BAY + SIDE.span() / 2;
        int sh = y - SIDE_SPRING;
        if (inColumn(u, SIDE) && SIDE.open(u, sh)) {
            return Look.AIR;
        }
        int c = inColumn(u, SIDE) && sh > 0 ? SIDE.chamfer(u, sh) : 0;
        if (c != 0) {
            // u is built from ax and runs outward on both sides, so the facing flips with the sign
            // of across to mirror it.
            Face low = across > 0 ? Face.WEST : Face.EAST;
            return Look.stair(Look.Stone.POLISHED, c < 0 ? low : Look.opposite(low), true);
        }
        // Only z 14 and 16 get the polished surround; the middle plane stays brick.
        if (face) {
            for (int du = -1; du <= 1; du++) {
                for (int dy = -1; dy <= 1; dy++) {
                    int uu = u + du;
                    if (y + dy >= 1 && inColumn(uu, SIDE)
                            && SIDE.open(uu, sh + dy)) {
                        return u == SIDE.span() / 2 && sh == SIDE.rise() + 1 ? CHISELED : POLISHED;
                    }
                }
            }
        }
        int v = ax - BAY + LANCET.span() / 2;
        int lh = y - LANCET_SPRING;
        if (inColumn(v, LANCET) && y > LANCET_SILL && LANCET.open(v, Math.max(0, lh))) {
            return Look.AIR;
        }
        if (face) {
            for (int dv = -1; dv <= 1; dv++) {
                for (int dy = -1; dy <= 1; dy++) {
                    int vv = v + dv;
                    int yy = y + dy;
                    if (inColumn(vv, LANCET) && yy > LANCET_SILL
                            && LANCET.open(vv, Math.max(0, yy - LANCET_SPRING))) {
                        return POLISHED;
                    }
                }
            }
        }
        return BRICK;
    }

    /** Writes the gate, its foundations, the paving and the rubble into the ground. */
    public void build(Ground ground) {
        for (int z = 0; z < DEPTH; z++) {
            for (int x = 0; x < WIDTH; x++) {
                if (!ground.here(x, z)) {
                    continue;
                }
                int surface = ground.surface(x, z);
                int lowest = Integer.MAX_VALUE;
                for (int y = -BELOW; y <= HEIGHT; y++) {
                    Look look = look(x, y, z);
                    if (!look.exists()) {
                        continue;
                    }
                    if (look.isAir()) {
                        // Cells that are already free are left alone. Vines go only into free
                        // cells, so they never replace terrain.
                        if (!ground.open(x, y, z)) {
                            ground.place(x, y, z, Look.AIR);
                        }
                    } else if (look.kind != Look.Kind.VINE || ground.open(x, y, z)) {
                        ground.place(x, y, z, look);
                        // Only masonry or solid blocks set the footing depth.
                        if (look.masonry() || look.solid()) {
                            lowest = Math.min(lowest, y);
                        }
                    }
                }
                // Carry the masonry down to the surface with a cobble foundation.
                if (lowest <= 0) {
                    for (int y = lowest - 1; y > surface; y--) {
                        ground.place(x, y, z, COBBLE);
                    }
                }
                // Paving and rubble only where the building itself leaves the column empty.
                if (look(x, 0, z).exists() || look(x, -1, z).exists()) {
                    continue;
                }
                Look cover = cover(x, z);
                if (cover != null) {
                    ground.place(x, surface, z, cover);
                }
                for (int up = 1; up <= 2; up++) {
                    Look lying = lying(x, z, up);
                    if (lying == null || !ground.open(x, surface + up, z)) {
                        // Stopping at the first gap keeps the second layer from floating without
                        // the first.
                        break;
                    }
                    ground.place(x, surface + up, z, lying);
                }
            }
        }
    }

    /**
     * Ivy on the outer faces: runs down each face from the top, broken up by coarse and fine variance, with
     * the faces growing the same cell folded into one vine.
     */
    private List<int[]> growVines() {
        Map<Long, int[]> grown = new LinkedHashMap<>();
        Face[] faces = {Face.NORTH, Face.EAST, Face.SOUTH, Face.WEST};
        for (int z = 0; z < DEPTH; z++) {
            for (int x = 0; x < WIDTH; x++) {
                for (int f = 0; f < 4; f++) {
                    Face face = faces[f];
                    int qx = x + face.stepX();
                    int qz = z + face.stepZ();
                    int run = -1;
                    // The scan runs top down, so each vine starts at the highest climbable cell of
                    // its stretch.
                    for (int y = HEIGHT; y >= 0; y--) {
                        boolean climbable = outside(x, y, z) && look(qx, y, qz).solid() && !kept(x, z);
                        if (!climbable) {
                            run = -1;
                        } else {
                            // One decision per unbroken stretch. run 0 marks a bare stretch and
                            // stays 0 until a non-climbable cell resets it to -1.
                            if (run < 0) {
                                int field = Variance.below(x >> 2, y >> 3, z >> 2, salt(41 + f), 100);
                                if (field >= 45
                                        || Variance.below(x, y, z, salt(49 + f), 100) < 30) {
                                    run = 0;
                                    continue;
                                }
                                int edge = Variance.below(x >> 1, y >> 2, z >> 1, salt(53 + f), 100) < 40 ? 3 : 0;
                                // E.g. a roll of 4 gives 6 cells, or 3 near a coarse edge. A
                                // result of 0 or less grows nothing.
                                run = 2 + Variance.below(x, y, z, salt(45 + f), 10) - edge;
                            }
                            if (run > 0) {
                                run--;
                                int fx = x;
                                int fy = y;
                                int fz = z;
                                grown.computeIfAbsent(key(x, y, z), k -> new int[] {fx, fy, fz, 0})[3] |= 1 << f;
                            }
                        }
                    }
                }
            }
        }
        // LinkedHashMap keeps scan order, so a seed always puts its vines in the same order.
        return new ArrayList<>(grown.values());
    }

    /** Position folded into one key, so faces growing the same cell find the same vine. */
    private static long key(int x, int y, int z) {
        // 20 bits per axis, with y shifted by 64. The key is one-to-one for x and z in 0..2^20-1
        // and y from -64 up.
        return (x & 0xFFFFFL) | (((y + 64) & 0xFFFFFL) << 20) | ((z & 0xFFFFFL) << 40);
    }

    /** Whether the layout leaves this cell empty. */
    private boolean outside(int x, int y, int z) {
        return !look(x, y, z).exists();
    }

    /** No ivy in front of the portal. */
    private static boolean kept(int x, int z) {
        return Math.abs(x - AXIS) <= CORE && z < FACE;
    }

    /**
     * The ground cover of a column: the approach's paving, thinning out away from the gate, and the tiles
     * left on the nave floor; null for bare ground.
     */
    public Look cover(int x, int z) {
        int across = x - AXIS;
        int ax = Math.abs(across);
        if (ax <= CORE && z > BACK) {
            return nave(x, z);
        }
        if (ax <= CORE && z >= 0 && z < STEPS) {
            // out is 0 at z 7 and 7 at z 0. Rows z 4..7 are never thinned.
            int out = STEPS - 1 - z;
            if (out >= PATH_WHOLE) {
                // E.g. z 0 gives 48, or 73 in the edge columns ax 6 and 7. A tile is lost only if
                // both the coarse and the fine roll fall under their limits.
                int gone = 12 + (out - PATH_WHOLE) * 12 + (ax >= CORE - 1 ? 25 : 0);
                if (Variance.below(x >> 1, 0, z >> 1, salt(51), 100) < gone
                        && Variance.below(x, 0, z, salt(52), 100) < 70) {
                    return null;
                }
            }
            return ax <= 2 ? PAVING : TILE;
        }
        return null;
    }

    /** The nave floor's remaining tiles, fewer the further back. */
    private Look nave(int x, int z) {
        int out = z - BACK - 1;
        // 70 at z 17, falling by 9 per row. From z 25 on kept is below 0 and no tile survives.
        int kept = 70 - out * 9;
        if (Variance.below(x >> 1, 2, z >> 1, salt(55), 100) < kept
                && Variance.below(x, 2, z, salt(56), 100) >= 25) {
            return TILE;
        }
        return null;
    }

    /** Moss on some of the approach's paving. */
    private Look overgrown(int x, int z) {
        if (cover(x, z) == null) {
            return null;
        }
        return Variance.below(x >> 1, 1, z >> 1, salt(53), 100) < 35
                        && Variance.below(x, 1, z, salt(54), 100) < 45
                ? Look.MOSS : null;
    }

    /**
     * What lies {@code up} blocks above the surface beside the gate: the fallen pinnacle and shaft, moss on
     * the approach, and rubble that thins out with distance from the walls it fell from.
     */
    public Look lying(int x, int z, int up) {
        int across = x - AXIS;
        int ax = Math.abs(across);
        Look pinnacle = pinnacle(across, z, up);
        if (pinnacle != null) {
            return pinnacle;
        }
        Look shaft = shaft(across, z, up);
        if (shaft != null) {
            return shaft;
        }
        if (up == 1 && ax <= CORE && z < FACE - 4) {
            return overgrown(x, z);
        }
        int chance;
        int away;
        if (z > BACK && ax < AISLE) {
            int[] behind = behindFell(across, ax, z);
            chance = behind[0];
            away = behind[1];
        } else {
            // Only the wing side gets rubble here; ax ≤ 10 gets none.
            if (ax <= CORE + 3 || ax > AXIS) {
                return null;
            }
            int i = Math.min(ax, WING) - BUTTRESS - 3;
            // Rubble from the wings grows with how much of the wing has fallen.
            int fell = WING_TOP - wingTop[across < 0 ? 0 : 1][i] + (ax > WING ? 6 : 0);
            // away counts rows outside the wall band z 11..16. It is 0 within the wing's own
            // columns, where nothing lies.
            away = z < DOOR - 4 ? DOOR - 4 - z : z > BACK ? z - BACK : 0;
            if (ax > WING) {
                away = Math.max(away, ax - WING - 1);
            }
            if (away == 0 && ax <= WING) {
                return null;
            }
            // E.g. a crest of 8 gives fell 12, so 60; two rows out it is 32, and a third of that
            // where the coarse roll is 60 or more.
            chance = fell * 5 - away * 14;
        }
        if (Variance.below(x >> 1, 0, z >> 1, salt(61), 100) >= 60) {
            chance /= 3;
        }
        if (Variance.below(x, 0, z, salt(62), 100) >= chance) {
            return null;
        }
        int roll = Variance.below(x, up, z, salt(63), 100);
        if (up == 1) {
            if (roll < 50) {
                return COBBLE;
            }
            if (roll >= 75 && loose(x, z) && away >= 2) {
                Face[] faces = {Face.NORTH, Face.EAST, Face.SOUTH, Face.WEST};
                return Look.stair(Look.Stone.COBBLE, faces[Variance.below(x, 0, z, salt(64), 4)], false);
            }
            return Look.slab(Look.Stone.COBBLE, false);
        }
        // A second layer only on top of a full cobble block.
        if (up == 2 && lying(x, z, 1) == COBBLE) {
            return roll < 18 ? Look.slab(Look.Stone.COBBLE, false)
                    : roll < 40 ? Look.MOSS : null;
        }
        return null;
    }

    /** @return the rubble chance behind the gate and the distance to where it fell from */
    private int[] behindFell(int across, int ax, int z) {
        int i = z - BACK - 1;
        int[] nave = naveTop[across < 0 ? 0 : 1];
        int fromFront = i;
        int fromWall = ax < CORE + 1 ? CORE - ax : ax - BUTTRESS - 3;
        int chance = 0;
        if (ax < CORE + 1) {
            // 64 at z 17 and 0 by z 21, with 10 less in the five middle columns.
            chance = (PATH_WHOLE - fromFront) * 16 - (ax < 3 ? 10 : 0);
        }
        // Also grows with how far the nave crest has dropped since its first row, less 16 per
        // block away from the wall.
        chance = Math.max(chance, (nave[0] - nave[i]) * 5 - fromWall * 16);
        return new int[] {chance, Math.min(fromFront, fromWall)};
    }

    /** A checker pattern. */
    private static boolean loose(int x, int z) {
        return (x + z & 1) == 0;
    }

    /** The fallen shaft lying on the fallen side. */
    private Look shaft(int across, int z, int up) {
        // a is positive toward the fallen side, so the pieces mirror with it.
        int a = across * fallen;
        if (up == 1 && z == FALLEN_SHAFT) {
            if (a >= 4 && a <= 6) {
                return POLISHED;
            }
            return a == 3 ? CHISELED : null;
        }
        return null;
    }

    /** The fallen pinnacle lying in front of the fallen side. */
    private Look pinnacle(int across, int z, int up) {
        int a = across * fallen;
        if (up != 1) {
            return null;
        }
        // The pieces lie at z 2..4 and a 10..13, in front of the fallen buttress. The stair and
        // skull facing switch with the side.
        int out = 7 - z;
        if (a == 11 && out == 4) {
            return CHISELED;
        }
        if (a == 10 && out == 5) {
            return POLISHED;
        }
        if (a == 12 && out == 3) {
            return Look.stair(Look.Stone.POLISHED, fallen < 0 ? Face.WEST : Face.EAST, false);
        }
        if (a == 13 && out == 5) {
            return Look.skull(fallen < 0 ? 5 : 11, true);
        }
        return null;
    }

    private void furnish(Kit kit) {
        int[] socket = socket();
        // The socket stands at z 13 in order 2's plane. Kit entries override the design, so its
        // foot at y 3 replaces the portal's air.
        int foot = socket[1] - 1;
        kit.put(CHISELED, socket[0], foot, socket[2]);
        kit.put(Look.socket(OUT), socket[0], socket[1], socket[2]);
        kit.put(Look.stair(Look.Stone.POLISHED, Face.SOUTH, false), socket[0], foot, socket[2] - 1);
        kit.mirrorX(Look.stair(Look.Stone.POLISHED, Face.WEST, false), socket[0] + 1, foot, socket[2]);
        // A lantern hanging from the portal's crown and one from the window's head.
        int crown = FLOOR + top(ORDERS, 0);
        for (int y = crown; y > crown - 3; y--) {
            kit.put(Look.CHAIN, AXIS, y, DOOR - 3);
        }
        kit.put(Look.soulLantern(true), AXIS, crown - 3, DOOR - 3);
        int head = WINDOW_SPRING + WINDOW.rise();
        for (int y = head; y > head - 3; y--) {
            kit.put(Look.CHAIN, AXIS, y, DOOR - 1);
        }
        kit.put(Look.soulLantern(true), AXIS, head - 3, DOOR - 1);
        // HEIGHT is the highest row look returns. Here the skull rests on the gable's coping at
        // the axis (y 31).
        kit.put(Look.skull(8, true), AXIS, HEIGHT, DOOR - 1);
        kit.mirrorX(Look.sconce(Face.EAST), AXIS + CORE, SOCKET_Y + 1, STEPS + 1);
        kit.mirrorX(Props.SOUL_BRAZIER_STAND, AXIS + R, 0, 5, Face.NORTH);
    }

    /** The socket's cell in layout coordinates. */
    public int[] socket() {
        return new int[] {AXIS, SOCKET_Y, PEDESTAL};
    }

    /** The world the layout is built into, addressed in layout coordinates. */
    public interface Ground {
        /** Whether this column is part of the area being built. */
        boolean here(int x, int z);

        /** The surface row of the column. */
        int surface(int x, int z);

        /** Whether the cell is free. */
        boolean open(int x, int y, int z);

        void place(int x, int y, int z, Look look);
    }
}
