package net.jalvoto.valor_dungeons.worldgen.room;

import java.util.ArrayList;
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
 * A sunken tribunal: tiered benches about a pit with a dock at its centre, tribunes on
 * the sides that hold no middle socket, and walls of arched bays under pointed lancets.
 */
public final class TribunalRoom extends RoomShape {
    private static final int RIM = 4, TIERS = 4, DROP = 2;
    /**
     * Worked: FOOT = 4 + 4 * 2 = 12, the distance from the wall of the last seated row. PIT = 13
     * is the first row of the pit floor.
     */
    private static final int FOOT = RIM + TIERS * DROP;
    private static final int PIT = FOOT + 1, PIT_FLOOR = -10;
    private static final int CEIL = 26, BEAM = 24;
    private static final int BAY = 8, HALF_BAY = BAY / 2, STRING = FOOT;
    private static final int CORNICE = 23;
    private static final Profile LANCET = Profile.pointed(3);
    private static final int LANCET_SILL = 14, LANCET_SPRING = 17;
    private static final int TRIBUNE = 12, DOCK = 3, DOCK_BASE = 5;
    private static final int BAR = 11, GATE = 2, GALLOWS = 5, CANDLESTICKS = 8;
    private static final Look
            BRICK = Look.full(Look.Stone.BRICK), POLISHED = Look.full(Look.Stone.POLISHED),
            CHISELED = Look.full(Look.Stone.CHISELED), PAVING = Look.full(Look.Stone.PAVING),
            TILE = Look.full(Look.Stone.TILE);

    private final boolean alongX;
    private final int ha, hc;
    // Socket offsets from the middle of their wall, for the long walls and the end walls.
    private final List<Integer> longSockets = new ArrayList<>(), endSockets = new ArrayList<>();
    // A tribune stands on a side only when no socket sits at that side's middle.
    private final boolean tribuneLong, tribuneEnd;
    /**
     * ON_PIT = 64 + PIT_FLOOR + 1 = 55, the first block above the pit floor at y 54. The dock,
     * bar, runners and candlesticks all stand on it.
     */
    private static final int LAST_BAND = 25, ON_PIT = 55;

    public TribunalRoom(int width, int depth, long seed, List<Door> doors,
                        List<Socket> sockets, LootSpot.LootTier tier) {
        super(width, depth, seed, doors, sockets, tier);
        // A square room counts as long along X.
        this.alongX = width >= depth;
        int t = wallThickness();
        this.ha = (alongX ? cx : cz) - t;
        this.hc = (alongX ? cz : cx) - t;
        for (Socket socket : sockets) {
            boolean wallAlongX = socket.side() == Face.NORTH || socket.side() == Face.SOUTH;
            // The offset is taken as an absolute value because the two halves of a wall mirror
            // each other. Offsets already seen are not added again.
            int off = Math.abs(socket.along() - (wallAlongX ? cx : cz));
            List<Integer> into = wallAlongX == alongX ? longSockets : endSockets;
            if (!into.contains(off)) into.add(off);
        }
        this.tribuneLong = !longSockets.contains(0);
        this.tribuneEnd = !endSockets.contains(0);
    }

    /**
     * 90 = 64 + CEIL, the top of the solid ceiling.
     */
    @Override public int ceilingY() { return 90; }
    @Override protected int neglect() { return 70; }

    @Override
    public int lowestY() {
        // 51 = 64 - 13, which leaves brick below the pit floor at y 54.
        return 51;
    }

    // Mirror-folded coordinates about the ring's centre cross: along the piercing axis
    // and across it. Everything below is compass-free.
    private int alongOf(int lx, int lz) { return alongX ? foldX(lx) : foldZ(lz); }
    private int acrossOf(int lx, int lz) { return alongX ? foldZ(lz) : foldX(lx); }

    /** Distance to the nearest inner face. */
    private int ringOf(int lx, int lz) {
        return Math.min(ha - alongOf(lx, lz), hc - acrossOf(lx, lz));
    }

    /**
     * The bench terrace as a function of the distance from the wall: four tiers, each a
     * 2-block drop, descending to the pit floor.
     */
    private static int floorOf(int d) {
        if (d < RIM) return 0;
        if (d >= PIT) return PIT_FLOOR;
        // Worked: d = 4 or 5 gives -2, d = 10 or 11 gives -8, and d = 12 gives -10, already level
        // with the pit floor.
        return -DROP * ((d - RIM) / DROP + 1);
    }

    /** The seated row of a tier is the first row of its ledge. */
    private static boolean seatRow(int d) {
        // Seated rows fall at d = 4, 6, 8, 10 and 12.
        return d >= RIM && d <= FOOT && (d - RIM) % DROP == 0;
    }

    /** The direction of the wall nearest to a point. */
    private Face outward(int lx, int lz) {
        int dAlong = ha - alongOf(lx, lz), dAcross = hc - acrossOf(lx, lz);
        // On the diagonal neither distance is smaller, so the point resolves to WEST or EAST.
        boolean towardZ = alongX ? dAcross < dAlong : dAlong < dAcross;
        // A point on the centre line (lz == cz) counts as SOUTH, and lx == cx counts as EAST.
        return towardZ ? (lz < cz ? Face.NORTH : Face.SOUTH)
                : (lx < cx ? Face.WEST : Face.EAST);
    }

    @Override
    protected Look interior(int lx, int ly, int lz) {
        int h = ly - FLOOR_Y;                   // rise above the floor
        int fa = alongOf(lx, lz), fc = acrossOf(lx, lz);
        int da = ha - fa, dc = hc - fc, d = Math.min(da, dc);
        // The roof band is tested first, so struts and ceiling override every other zone.
        if (h >= BEAM) return roof(fa, h);

        // The two crossings of the benches: the tribunes and the entrance aisles.
        boolean onLong = dc < da, onEnd = da < dc;
        // On the diagonal both flags are false. Such a point never gets a tribune or an aisle and
        // falls through to the benches.
        int fw = onLong ? fa : fc;                         // offset along its side
        // The tribune is tested before the aisle, so it wins where a socket's aisle would run
        // under it.
        if (d >= RIM && d <= TRIBUNE && fw <= TRIBUNE && (onLong ? tribuneLong : (onEnd && tribuneEnd)))
            return tribune(d, fw, h);
        // An aisle is five blocks wide, from two either side of the socket offset.
        if (d >= RIM && d <= PIT && (onLong || onEnd) && aisleAt(onLong, fw))
            return aisle(lx, lz, d, h);

        return cavea(lx, lz, d, da, dc, h);
    }

    private boolean aisleAt(boolean onLong, int fw) {
        for (int s : onLong ? longSockets : endSockets)
            if (Math.abs(fw - s) <= 2) return true;
        return false;
    }

    /** The terraced nave: one step at a time, one row of the benches at a time. */
    private Look cavea(int lx, int lz, int d, int da, int dc, int h) {
        int floor = floorOf(d);
        if (h < floor) return BRICK;
        if (h == floor) return floor(lx, lz, d, da, dc);
        if (h == floor + 1 && seatRow(d)) {
            // On the diagonal fw is -1. Since -1 % 8 is -1 in Java, it never matches HALF_BAY, and
            // the corner always gets a seat.
            int fw = dc < da ? alongOf(lx, lz) : da < dc ? acrossOf(lx, lz) : -1;
            // Rows where fw % 8 == 4 line up with the wall piers and the roof struts.
            return fw % BAY == HALF_BAY ? POLISHED : seat(lx, lz, da, dc);
        }
        return Look.AIR;
    }

    /**
     * Tiled terraces with a polished edge at the rim and the pit's foot, and polished
     * bands across the pit floor, chiseled where they meet on the diagonal.
     */
    private Look floor(int lx, int lz, int d, int da, int dc) {
        if (d < RIM) return d == RIM - 1 ? POLISHED : TILE;
        if (d < PIT) return TILE;
        if (d == PIT) return POLISHED;
        // Bands fall at d = 17, 21 and 25, and only outside the bar's square (folded offset above
        // 11).
        if (d <= LAST_BAND && (d - PIT) % HALF_BAY == 0
                && Math.max(alongOf(lx, lz), acrossOf(lx, lz)) > BAR)
            return da == dc ? CHISELED : POLISHED;
        return TILE;
    }

    /** Bench stairs face the nearest wall; on the diagonal they turn an inner corner. */
    private Look seat(int lx, int lz, int da, int dc) {
        if (da != dc) return Look.stair(Look.Stone.POLISHED, outward(lx, lz), false);
        // On the diagonal the stair turns an inner corner, so both adjoining bench runs meet in
        // it.
        boolean north = lz < cz, west = lx < cx;
        return Look.stair(Look.Stone.POLISHED, north ? Face.NORTH : Face.SOUTH, false,
                north == west ? Look.Corner.INNER_LEFT : Look.Corner.INNER_RIGHT);
    }

    /** The entrance aisle: one continuous stair down the benches to the pit floor. */
    private Look aisle(int lx, int lz, int d, int h) {
        // The aisle drops one block per row: d = 4 gives tread 0, and d = 13 gives -9, one step
        // above the pit floor at -10. Meanwhile the benches drop two blocks every two rows.
        int tread = -(d - RIM);
        if (h < tread) return BRICK;
        if (h == tread) return Look.stair(Look.Stone.PAVING, outward(lx, lz), false);
        return Look.AIR;
    }

    /** The tribunes stand level with the rim, built out over the benches. */
    private static Look tribune(int d, int fw, int h) {
        if (h > 0) return Look.AIR;
        if (h == 0) return d == TRIBUNE || fw == TRIBUNE ? POLISHED : PAVING;
        // The tribune is solid all the way down, so it replaces the benches beneath it. Its front
        // is banded at h = -1 and -9 and on the pier lines.
        if (d == TRIBUNE) return (h == -(DROP - 1) || h == -9 || fw % BAY == HALF_BAY)
                ? CHISELED : POLISHED;
        return fw == TRIBUNE && h == -1 ? CHISELED : BRICK;
    }

    /** The roof: a row of struts under a solid ceiling. */
    private static Look roof(int fa, int h) {
        if (h >= CEIL) return BRICK;
        // Struts lie on the same fa % 8 == 4 lines as the piers, one strut course under the
        // ceiling.
        return fa % BAY == HALF_BAY ? POLISHED : Look.AIR;
    }

    @Override
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        int h = ly - FLOOR_Y;
        if (into != 0 || h < 1) return BRICK;      // only the inner sheet carries bays

        boolean wallAlongX = side == Face.NORTH || side == Face.SOUTH;
        int middle = wallAlongX ? cx : cz;         // centre of this side, as an offset
        int reach = middle - wallThickness();      // far end of the wall's long axis
        int fw = Math.abs(along - middle);
        // Worked: fw = 11 gives (15 / 8) * 8 = 8, and fw = 12 gives 16. Rounding half up leaves fw
        // - bay in -4..3.
        int bay = (fw + HALF_BAY) / BAY * BAY;     // nearest bay line
        if (fw - bay == -HALF_BAY || fw - bay == HALF_BAY)     // the piers between arches
            return h == STRING || h == CORNICE || h == 1 ? CHISELED : POLISHED;

        // This is tested before the corner check, so the string course and cornice run right into
        // the corners.
        if (h == STRING || h == CORNICE) return CHISELED;          // the running moulding
        if (bay + HALF_BAY > reach) return BRICK;  // beyond the last pier, into the corner
        int across = along - (along >= middle ? middle + bay : middle - bay) + 2;  // offset across the bay
        // The window shift puts the bay centre (across = 2) at u = 1. Lancets are drawn over
        // socket bays too, because socketBay is tested only below the string.
        if (h > STRING) return lancet(across - 1, h, lowSide(side));
        if (socketBay(wallAlongX, bay)) return BRICK;              // a socket's bay stays solid below
        if (Door.inProfile(across, h)) return Look.AIR;
        Look chamfer = Door.chamfer(across, h, Look.Stone.POLISHED, lowSide(side));
        if (chamfer != null) return chamfer;
        if (Door.keystone(across, h)) return CHISELED;
        return Door.inRing(across, h) ? POLISHED : BRICK;
    }

    /** One bay's pointed lancet window above the string course. */
    private static Look lancet(int u, int h, Face low) {
        if (u < 0 || u >= LANCET.span()) return BRICK;
        if (h == LANCET_SILL - 1) return POLISHED;     // sill course
        if (h >= LANCET_SILL && h <= LANCET_SPRING) return Look.AIR;
        int a = h - LANCET_SPRING;
        if (a > 0 && LANCET.open(u, a)) return Look.AIR;
        int c = LANCET.chamfer(u, a);
        if (c != 0) return Look.stair(Look.Stone.POLISHED, c < 0 ? low : Look.opposite(low), true);
        return BRICK;
    }

    private boolean socketBay(boolean wallAlongX, int bay) {
        return (wallAlongX == alongX ? longSockets : endSockets).contains(bay);
    }

    @Override
    protected Look floorAt(int lx, int lz) { return PAVING; }

    @Override
    protected void furnish(Kit kit) {
        balustrades(kit);
        tribunes(kit);
        dock(kit);
        bar(kit);
        runners(kit);
        candlesticks(kit);
        courtLights(kit);
        aisleCandles(kit);
        benchCandles(kit);
        wallFittings(kit);
    }

    /** The four points mirror-symmetry reaches: on a centre line it folds onto itself. */
    private int[][] fourWays(int lx, int lz) {
        int mx = 2 * cx - lx, mz = 2 * cz - lz;
        // A point on a centre line is returned once rather than twice.
        if (lx == cx && lz == cz) return new int[][]{{lx, lz}};
        if (lx == cx) return new int[][]{{lx, lz}, {lx, mz}};
        if (lz == cz) return new int[][]{{lx, lz}, {mx, lz}};
        return new int[][]{{lx, lz}, {mx, lz}, {lx, mz}, {mx, mz}};
    }

    // Fold-frame to real space.
    private int realX(int fa, int fc) { return cx + (alongX ? fa : fc); }
    private int realZ(int fa, int fc) { return cz + (alongX ? fc : fa); }

    // ---------------------------------------------------- tribunes & balustrades --

    /** Low rails along the rim of the benches and about the tribunes. */
    private void balustrades(Kit kit) {
        for (int lz = wallThickness(); lz < depth - wallThickness(); lz++)
            for (int lx = wallThickness(); lx < width - wallThickness(); lx++) {
                if (rail(lx, lz)) {
                    // Straight runs get a plain rail; ends and corners get a post.
                    boolean n = rail(lx, lz - 1), s = rail(lx, lz + 1);
                    boolean w = rail(lx - 1, lz), e = rail(lx + 1, lz);
                    // A plain rail needs exactly two opposite neighbours and nothing on the other
                    // two sides.
                    boolean straight = (n && s && !w && !e) || (w && e && !n && !s);
                    Look post = Look.wall(Look.Stone.POLISHED, join(n), join(e), join(s), join(w), !straight);
                    Look standing = cornerStone(lx, lz) ? CHISELED : post;
                    kit.put(standing, lx, 65, lz);
                    if (standing == CHISELED) kit.put(Look.brazier(false), lx, 66, lz);
                    else if (!straight) kit.put(Look.candles(3, Look.Dye.PLAIN), lx, 66, lz);
                }
            }
    }

    /** A joined side connects low; an open side not at all. */
    private static Look.Join join(boolean joined) {
        return joined ? Look.Join.LOW : Look.Join.NONE;
    }

    private boolean rail(int lx, int lz) {
        // Bounds are checked here because balustrades probes the neighbours one block past each
        // cell.
        if (onShell(lx, lz) || lx < 0 || lz < 0 || lx >= width || lz >= depth) return false;
        int fa = alongOf(lx, lz), fc = acrossOf(lx, lz);
        int da = ha - fa, dc = hc - fc, d = Math.min(da, dc);
        boolean onLong = dc < da, onEnd = da < dc;
        int fw = onLong ? fa : fc;
        // The tribune test also takes in d = 3 and returns false there. That removes the rim rail
        // behind each tribune.
        boolean tribuneSide = onLong ? tribuneLong : (onEnd && tribuneEnd);
        // A tribune is railed along its front and its open side.
        if (tribuneSide && fw <= TRIBUNE && d >= RIM - 1 && d <= TRIBUNE)
            return d == TRIBUNE || (fw == TRIBUNE && d >= RIM);
        // Elsewhere the rail runs along the rim, broken by the aisles.
        if (d != DOCK) return false;
        // Diagonal points are on no side, so they are always railed.
        return !(onLong || onEnd) || !aisleAt(onLong, fw);
    }

    /** Corner stones stand at the rim's corners and at each tribune's outer front corner. */
    private boolean cornerStone(int lx, int lz) {
        int fa = alongOf(lx, lz), fc = acrossOf(lx, lz);
        int da = ha - fa, dc = hc - fc;
        // Both distances equal to 3 marks the four corners of the rim rail.
        if (da == DOCK && dc == DOCK) return true;
        boolean onLong = dc < da;
        int fw = onLong ? fa : fc;
        return Math.min(da, dc) == TRIBUNE && fw == TRIBUNE && (onLong ? tribuneLong : tribuneEnd);
    }

    /**
     * A judge's seat and an assessor's seat on each tribune, with banners and sconces
     * above them and a row of tables before them.
     */
    private void tribunes(Kit kit) {
        if (tribuneEnd) tribune(kit, true);
        if (tribuneLong) tribune(kit, false);
    }

    /** Builds the tribunes on the end walls or on the long walls. */
    private void tribune(Kit kit, boolean atEnds) {
        // Runs for w = 0 and w = 8. The judge sits on the centre line, and the mirror puts
        // assessors at both +8 and -8.
        for (int w = 0; w <= BAY; w += BAY) {
            place(kit, atEnds, w == 0 ? JUDGE : ASSESSOR, w, DOCK_BASE);
            // d = 13 is one row out from the tribune front at d = 12, so banners and sconces hang
            // on that face at h = -2 and -6.
            place(kit, atEnds, Look.wallBanner(w == 0 ? Look.Dye.BLACK : Look.Dye.RED, Face.NORTH), w, PIT, -2);
            place(kit, atEnds, Look.sconce(Face.NORTH), w, PIT, -6);
        }
        // w runs from 2 to 10, so the tables span the space before both seats, and candles land
        // only at w = 8, before the assessor.
        for (int w = BAY / 4; w <= BAY + BAY / 4; w++) {
            place(kit, atEnds, Look.slab(Look.Stone.POLISHED, true), w, BAY, 1);
            if (w % BAY == 0) place(kit, atEnds, Look.candles(4, Look.Dye.PLAIN), w, BAY, 2);
        }
    }

    /**
     * One point mapped into a tribune's frame ({@code w} along the wall, {@code d} inward,
     * {@code h} above the floor) and mirrored to all four quarters.
     */
    private void place(Kit kit, boolean atEnds, Look look, int w, int d, int h) {
        int t = wallThickness();
        boolean towardX = atEnds == alongX;
        // The frame is drawn for a wall running along X, so a look placed against an X-facing wall
        // is reoriented to match.
        look = towardX ? look.mirroredX().turned(3) : look;
        if (towardX) kit.mirror4(look, t + d, FLOOR_Y + h, cz + w);
        else kit.mirror4(look, cx + w, FLOOR_Y + h, t + d);
    }

    /** Places a part one above the floor in a tribune's frame, facing into the room. */
    private void place(Kit kit, boolean atEnds, Part part, int w, int d) {
        int t = wallThickness();
        boolean towardX = atEnds == alongX;
        if (towardX) kit.mirror4(part, t + d, 65, cz + w, Face.EAST);
        else kit.mirror4(part, cx + w, 65, t + d, Face.SOUTH);
    }

    // --------------------------------------------------------------- judgment floor --

    /**
     * The dock at the pit's centre: a stepped dais with a railed ring, candles on its
     * corners, and a chained block at its middle.
     */
    private void dock(Kit kit) {
        // Worked: the base is 11 by 11 at y 55 with a chiseled edge at ring 5. The top is 7 by 7
        // at y 56 with a polished edge at ring 3 and a polished centre.
        for (int dz = -DOCK_BASE; dz <= DOCK_BASE; dz++)
            for (int dx = -DOCK_BASE; dx <= DOCK_BASE; dx++) {
                int ring = Math.max(Math.abs(dx), Math.abs(dz));
                kit.put(ring == DOCK_BASE ? CHISELED : POLISHED, cx + dx, ON_PIT, cz + dz);
                if (ring <= DOCK)
                    kit.put(ring != DOCK && (dx != 0 || dz != 0) ? PAVING : POLISHED,
                            cx + dx, ON_PIT + 1, cz + dz);

                // The four top corners get a chiseled block topped with candles instead of a rail
                // post.
                if (ring == DOCK && Math.abs(dx) == DOCK && Math.abs(dz) == DOCK) {
                    kit.put(CHISELED, cx + dx, ON_PIT + 2, cz + dz);
                    kit.put(Look.candles(4, Look.Dye.PLAIN), cx + dx, ON_PIT + 3, cz + dz);
                } else if (ring == DOCK && dockRail(dx, dz)) {     // the rail stands on the dock ring
                    kit.put(Look.wall(Look.Stone.POLISHED, join(dockRail(dx, dz - 1)), join(dockRail(dx + 1, dz)),
                            join(dockRail(dx, dz + 1)), join(dockRail(dx - 1, dz)), true),
                            cx + dx, ON_PIT + 2, cz + dz);
                }
            }
        // Braziers stand on the base's corners, one above its chiseled edge.
        kit.mirror4(Look.brazier(false), cx - GALLOWS, ON_PIT + 1, cz - GALLOWS);

        // Two steps up onto the dais in the middle of each side.
        for (int s = -1; s <= 1; s++)
            for (int step = 0; step <= 1; step++) {
                // Worked: step 0 sits 6 out at y 55, just outside the base. Step 1 sits 4 out at y
                // 56, against the top ring at 3.
                int out = DOCK_BASE + 1 - step * 2, y = ON_PIT + step;
                kit.put(Look.stair(Look.Stone.PAVING, Face.SOUTH, false), cx + s, y, cz - out);
                kit.put(Look.stair(Look.Stone.PAVING, Face.NORTH, false), cx + s, y, cz + out);
                kit.put(Look.stair(Look.Stone.PAVING, Face.EAST, false),  cx - out, y, cz + s);
                kit.put(Look.stair(Look.Stone.PAVING, Face.WEST, false),  cx + out, y, cz + s);
            }

        int top = ON_PIT + 2;
        kit.put(CHISELED, cx, top, cz);
        kit.put(Look.candles(4, Look.Dye.PLAIN), cx, top + 1, cz);
        kit.put(Look.chain(Look.Axis.X),cx - 1, top, cz);
        kit.put(Look.chain(Look.Axis.X), cx + 1, top, cz);
        kit.put(Look.chain(Look.Axis.Z), cx, top, cz - 1);
        kit.put(Look.chain(Look.Axis.Z), cx, top, cz + 1);
        kit.put(Look.bones(Face.EAST), cx - 2, top, cz + 1);
    }

    /** Rail offsets on the dock ring, leaving the middle of each side open. */
    private static boolean dockRail(int dx, int dz) {
        // The gap is three wide (|min| <= 1), matching the three-wide steps.
        return Math.max(Math.abs(dx), Math.abs(dz)) == DOCK
                && Math.min(Math.abs(dx), Math.abs(dz)) > 1;
    }

    // ----------------------------------------------------------------- the switch bar --

    /** The bar: a square rail about the dock, open at the middle of each side. */
    private static boolean barAt(int dx, int dz) {
        // Each gap is five wide (|min| <= 2), so the three-wide carpets pass through without
        // touching a post.
        return Math.max(Math.abs(dx), Math.abs(dz)) == BAR
                && Math.min(Math.abs(dx), Math.abs(dz)) > GATE;
    }

    private void bar(Kit kit) {
        for (int dz = -BAR; dz <= BAR; dz++)
            for (int dx = -BAR; dx <= BAR; dx++) {
                if (!barAt(dx, dz)) continue;
                // Candle-topped posts at the corners and beside each gap; rails between.
                boolean corner = Math.abs(dx) == BAR && Math.abs(dz) == BAR;
                boolean gatePost = Math.min(Math.abs(dx), Math.abs(dz)) == GATE + 1;
                if (corner || gatePost) {
                    kit.put(CHISELED, cx + dx, ON_PIT, cz + dz);
                    kit.put(Look.candles(corner ? 4 : 3, Look.Dye.PLAIN), cx + dx, ON_PIT + 1, cz + dz);
                } else kit.put(Look.wall(Look.Stone.POLISHED, join(barAt(dx, dz - 1)), join(barAt(dx + 1, dz)),
                        join(barAt(dx, dz + 1)), join(barAt(dx - 1, dz)), false),
                        cx + dx, ON_PIT, cz + dz);
            }
    }

    // --------------------------------------------------------------------- runners --

    /**
     * Red carpet runners out from the dock along both axes, with candles beside them and
     * a post with a hanging chain halfway along.
     */
    private void runners(Kit kit) {
        // Without a tribune the end holds an aisle whose last tread lies at d = 13, y 55. Stopping
        // one row short keeps the carpet off that stair.
        int[] reach = { ha - PIT - (tribuneEnd ? 0 : DROP - 1), hc - PIT - (tribuneLong ? 0 : DROP - 1) };
        for (int axis = 0; axis < 2; axis++) {
            int edge = reach[axis];
            // f starts at 7, the first row past the lowest dock step at 6.
            for (int f = 7; f <= edge; f++) {
                for (int s = -1; s <= 1; s++) putAxis(kit, axis, Look.carpet(Look.Dye.RED), f, s, ON_PIT);
                // Candles go at s = 2 and, by the mirror, at -2, just outside the three-wide
                // carpet.
                if (f > PIT && f < edge && (f - BAR) % 3 == 0)
                    putAxis(kit, axis, Look.candles(3, Look.Dye.PLAIN), f, 2, ON_PIT);
            }
            // mid lies halfway between the bar and the runner's end, rounded up.
            int mid = (BAR + edge + 1) / 2;
            int here = ON_PIT;
            for (int h = 0; h < DOCK + 2; h++) putAxis(kit, axis, POLISHED, mid, DOCK, here + h);
            for (int s = 0; s <= DOCK; s++)
                putAxis(kit, axis, s == DOCK ? CHISELED : Look.slab(Look.Stone.POLISHED, true), mid, s, here + DOCK + 2);
            // Chains hang from under the slab: two blocks at s = 0 and three at s = 1.
            for (int s = 0; s <= DOCK - 2; s++)
                for (int h = DOCK + 1; h >= DOCK - s; h--) putAxis(kit, axis, Look.CHAIN, mid, s, here + h);
        }
    }

    // -------------------------------------------------------------------- candlesticks --

    private void candlesticks(Kit kit) {
        // Short stone posts topped with candles on the pit floor.
        int[] reach = { ha - PIT, hc - PIT };
        // Posts stand at f = 19, 27, ..., keeping at least four rows from the pit edge, on s = 8.
        for (int axis = 0; axis < 2; axis++)
            for (int f = 19; f <= reach[axis] - HALF_BAY; f += CANDLESTICKS) {
                putAxis(kit, axis, STICK, f, BAY, ON_PIT);
                putAxis(kit, axis, STICK, f, BAY, ON_PIT + 1);
                putAxis(kit, axis, Look.candles(4, Look.Dye.PLAIN), f, BAY, ON_PIT + 2);
            }
    }

    private static final Look STICK = Look.wall(Look.Stone.POLISHED, Look.Join.NONE, Look.Join.NONE,
            Look.Join.NONE, Look.Join.NONE, true);

    /** Stamps {@code look} at the four-way image of axis coordinates {@code (f, s)}. */
    private void putAxis(Kit kit, int axis, Look look, int f, int s, int y) {
        int fa = axis == 0 ? f : s;
        int fc = axis == 0 ? s : f;
        for (int[] at : fourWays(realX(fa, fc), realZ(fa, fc))) kit.put(look, at[0], y, at[1]);
    }

    /** Chandeliers over the corners of the bar, and brazier stands on the pit floor. */
    private void courtLights(Kit kit) {
        // The folded point (11, 11) is over the bar's corners, and the lamp hangs at y 61.
        for (int[] at : fourWays(cx - TRIBUNE + 1, cz - TRIBUNE + 1))
            hang(kit, Look.CHANDELIER, at[0], ON_PIT + 6, at[1]);
        // quarter is the midpoint across between the bar and the pit edge. Stands repeat every 16
        // blocks along.
        int quarter = (BAR + hc - PIT + 1) / 2;
        for (int fa = quarter; fa <= ha - PIT - DOCK; fa += 2 * CANDLESTICKS)
            kit.mirror4(Props.BRAZIER_STAND, realX(fa, quarter), ON_PIT, realZ(fa, quarter), Face.SOUTH);
    }

    /** Places a lamp at {@code (lx, y, lz)} and runs chain up from it to the first solid block. */
    private void hang(Kit kit, Look lamp, int lx, int y, int lz) {
        kit.put(lamp, lx, y, lz);
        // Chain stops at the first position massing reports as not air, or at ceilingY.
        for (int up = y + 1; up <= ceilingY(); up++) {
            if (!massing(lx, up, lz).isAir()) return;
            kit.put(Look.CHAIN, lx, up, lz);
        }
    }

    /** Candles down both sides of each aisle, one on every tier. */
    private void aisleCandles(Kit kit) {
        for (boolean onLong : new boolean[]{true, false}) {
            List<Integer> sockets = onLong ? longSockets : endSockets;
            boolean tribuneHere = onLong ? tribuneLong : tribuneEnd;
            for (int s : sockets)
                for (int side = -1; side <= 1; side += 2) {
                    // s ± 3 lies just outside the five-wide aisle.
                    int fw = s + side * (DROP + 1);
                    // A negative offset is skipped because its mirror image is already placed from
                    // the positive one.
                    if (fw < 0) continue;
                    // d = 5, 7, ..., 13: the rear row of each tier, plus the pit's edge row.
                    for (int d = RIM + 1; d <= PIT; d += DROP) {
                        if (tribuneHere && fw <= TRIBUNE && d <= TRIBUNE) continue;    // inside the tribune
                        int fa = onLong ? fw : ha - d, fc = onLong ? hc - d : fw;
                        for (int[] at : fourWays(realX(fa, fc), realZ(fa, fc)))
                            kit.put(Look.candles(3, Look.Dye.PLAIN), at[0], FLOOR_Y + floorOf(d) + 1, at[1]);
                    }
                }
        }
    }

    /** Candles along the bench rows, staggered by tier, clear of the tribunes and aisles. */
    private void benchCandles(Kit kit) {
        for (boolean onLong : new boolean[]{true, false}) {
            List<Integer> sockets = onLong ? longSockets : endSockets;
            boolean tribuneHere = onLong ? tribuneLong : tribuneEnd;
            int other = onLong ? ha : hc;
            for (int d = RIM + 1; d < PIT; d += DROP) {
                // Worked: d = 5 and 9 give offset 0, and d = 7 and 11 give 8. Adjacent tiers
                // alternate.
                int offset = ((d - (RIM - 1) - 1) / DROP % 2 == 0) ? 0 : CANDLESTICKS;
                // fw < other - d keeps the point on this side of the diagonal, so the two sides
                // never place the same spot.
                for (int fw = offset; fw < other - d; fw += 2 * CANDLESTICKS) {
                    if (tribuneHere && fw <= TRIBUNE) continue;    // the tribune stands here
                    boolean nearAisle = false;
                    // The margin of 3 also clears the aisle candles at s ± 3.
                    for (int s : sockets) nearAisle |= Math.abs(fw - s) <= DROP + 1;
                    if (nearAisle) continue;
                    int fa = onLong ? fw : ha - d, fc = onLong ? hc - d : fw;
                    for (int[] at : fourWays(realX(fa, fc), realZ(fa, fc)))
                        kit.put(Look.candles(3, Look.Dye.PLAIN), at[0], FLOOR_Y + floorOf(d) + 1, at[1]);
                }
            }
        }
    }

    /** Corbels under the cornice, and sconces and banners in the bays without sockets. */
    private void wallFittings(Kit kit) {
        int t = wallThickness();
        // Corbels sit on the pier lines (fa = 4, 12, ...) at y 87, the cornice course, on the long
        // walls only.
        for (int fa = HALF_BAY; fa <= ha; fa += BAY) {
            Look corbel = Look.stair(Look.Stone.POLISHED, alongX ? Face.NORTH : Face.WEST, true);
            if (alongX) kit.mirror4(corbel, cx + fa, 87, t);
            else kit.mirror4(corbel, t, 87, cz + fa);
        }
        for (boolean wallAlongX : new boolean[]{true, false}) {
            int middle = wallAlongX ? cx : cz;
            int reach = middle - wallThickness();
            // bay + 4 <= reach matches the wall rule, so fittings go only in bays that are
            // actually built.
            for (int bay = 0; bay + HALF_BAY <= reach; bay += BAY) {
                if (socketBay(wallAlongX, bay)) continue;
                Look sconce = Look.sconce(wallAlongX ? Face.NORTH : Face.WEST);
                Look banner = Look.wallBanner(Look.Dye.RED, wallAlongX ? Face.NORTH : Face.WEST);
                // Both go on the bay's centre line in the wall's inner sheet, at h = 4 and 8.
                if (wallAlongX) { kit.mirror4(sconce, cx + bay, 68, t - 1); kit.mirror4(banner, cx + bay, 72, t - 1); }
                else { kit.mirror4(sconce, t - 1, 68, cz + bay); kit.mirror4(banner, t - 1, 72, cz + bay); }
            }
        }
    }

    /** A blind socket gets an urn shrine at its back, facing into the room. */
    @Override
    protected void furnishBlind(Kit kit, Socket socket) {
        int[] back = socketFloor(socket, recess() - 1);
        kit.put(Props.URN_SHRINE, back[0], 65, back[1], Look.opposite(socket.side()));
    }

    // ------------------------------------------------------------------------ seats --

    // A high-backed judge's seat crowned with a skull, and a lower assessor's seat with candles.
    private static final Part JUDGE = Part.named("judge's seat")
            .key('R', Look.full(Look.Stone.REINFORCED)).key('P', POLISHED).key('C', CHISELED)
            .key('s', Look.stair(Look.Stone.POLISHED, Face.NORTH, false))
            .key('w', Look.wall(Look.Stone.POLISHED, Look.Join.LOW, Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, true))
            .key('k', Look.skull(0, true))
            .layer("PRP", "wsw").layer("PRP", "...").layer(".C.", "...").layer(".k.", "...")
            .anchor(1, 0, 0).build();
    private static final Part ASSESSOR = Part.named("assessor's seat")
            .key('P', POLISHED)
            .key('s', Look.stair(Look.Stone.POLISHED, Face.NORTH, false))
            .key('w', Look.wall(Look.Stone.POLISHED, Look.Join.LOW, Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, true))
            .key('c', Look.candles(2, Look.Dye.PLAIN))
            .layer("PPP", "wsw").layer("cPc", "...")
            .anchor(1, 0, 0).build();

    // -------------------------------------------------------------------------- loot --

    /** On a tribune, at the spot whose nearest door is farthest away. */
    @Override
    protected List<LootSpot> placeLoot() {
        int[] best = null;
        int furthest = -1;
        for (boolean atEnds : new boolean[]{true, false}) {
            if (!(atEnds ? tribuneEnd : tribuneLong)) continue;
            for (int sign = -1; sign <= 1; sign += 2) {
                // d = 7 lies between the judge's seat at 5 and the tables at 8, on the tribune's
                // centre line.
                int d = 7;
                boolean towardX = atEnds == alongX;
                int t = wallThickness();
                int lx, lz;
                if (towardX) { lx = sign < 0 ? t + d : width - 1 - t - d; lz = cz; }
                else { lx = cx; lz = sign < 0 ? t + d : depth - 1 - t - d; }
                // With no doors, nearest stays at MAX_VALUE, so the first candidate is taken. On a
                // tie, the earlier candidate is kept.
                int nearest = Integer.MAX_VALUE;
                for (Door door : doors) {
                    int[] in = insideDoor(door);
                    nearest = Math.min(nearest, Math.abs(lx - in[0]) + Math.abs(lz - in[1]));
                }
                if (nearest > furthest) { furthest = nearest; best = new int[]{lx, lz}; }
            }
        }
        if (best == null) return super.placeLoot();
        // y 65 is just above the tribune deck, and the spot faces away from the nearest wall.
        return List.of(new LootSpot(best[0], 65, best[1], tier, Look.opposite(outward(best[0], best[1]))));
    }

    // ----------------------------------------------------------------------- spawning --

    /** Mobs on the pit floor patrol; the rest stand as sentries. */
    @Override
    protected MobSpot.Watch watchAt(int lx, int lz) {
        if (!posted(lx, lz, 30)) return null;
        // Points at ring 13 and beyond lie on the pit floor.
        return ringOf(lx, lz) >= PIT ? MobSpot.Watch.PATROL : MobSpot.Watch.SENTRY;
    }
}
