package net.jalvoto.valor_dungeons.worldgen.room;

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
 * A long bone ossuary under a segmental vault. The walls carry ranks of skulls and a shelf of
 * candles and bones in bays every twelve blocks; pilasters with bone shafts carry bone ribs
 * across the vault, and altars, obelisks, pyramids and candelabra stand on the floor.
 */
public final class OssuaryRoom extends RoomShape {
    /** Local height at which the vault begins. */
    private static final int SPRING = 11;
    private static final int PITCH = 12;
    /** Height furniture stands on, one above the floor. */
    private static final int BASE = 1;
    /** Lower rank of wall skulls. */
    private static final int LOW_SKULLS = 2;
    /** Bone course above the lower skull rank. */
    private static final int LOW_ENDS = 3;
    /** Lower polished course. */
    private static final int LOW_SHELF = 4;
    /** Middle shelf of skulls, candles and bones. */
    private static final int REMAINS = 5;
    /** Upper polished course. */
    private static final int HIGH_SHELF = 7;
    /** Bone course below the upper skull rank. */
    private static final int HIGH_ENDS = 8;
    /** Upper rank of wall skulls. */
    private static final int HIGH_SKULLS = 9;
    /** Chiseled course under the vault. */
    private static final int CORNICE = 10;
    private static final int NICHE = 3;
    private static final int ROW = 7;

    private static final Look BRICK = Look.full(Look.Stone.BRICK);
    private static final Look POLISHED = Look.full(Look.Stone.POLISHED);
    private static final Look CHISELED = Look.full(Look.Stone.CHISELED);
    private static final Look TILE = Look.full(Look.Stone.TILE);

    /** Upright bone pillar block. */
    private static final Look BONE_UP = Look.pillar(Look.Stone.BONE, Look.Axis.Y);

    private final int hx;
    private final int hz;
    /** Whether the room's long axis runs along X. */
    private final boolean alongX;
    /** Half-lengths along and across the long axis. */
    private final int hl;
    private final int hs;
    private final Profile vault;
    /** Which alternate skulls in each rank are wither skulls. */
    private final boolean blackOnOdd;
    /** Whether the middle shelf holds skulls alternating with candles rather than bones around a candle. */
    private final boolean skullsBetween;
    /** Bone obelisks down the centreline, or low ossuary pyramids. */
    private final boolean obelisks;

    public OssuaryRoom(int width, int depth, long seed, List<Door> doors, List<Socket> sockets,
                       LootSpot.LootTier tier) {
        super(width, depth, seed, doors, sockets, tier);
        // All draws come from one generator in this order. Reordering them changes the layout a
        // given seed gives.
        PlanRandom rnd = new PlanRandom(seed);
        hx = cx - wallThickness();
        hz = cz - wallThickness();
        // Ties go to X, so a square room runs along X.
        alongX = hx >= hz;
        hl = alongX ? hx : hz;
        hs = alongX ? hz : hx;
        // The span covers the whole width across the long axis, centre column included.
        vault = segmental(2 * hs + 1, rnd.between(3, 5));
        blackOnOdd = rnd.chance(50);
        skullsBetween = rnd.chance(40);
        obelisks = rnd.chance(50);
    }

    /** A circular-segment arch of the given span crowning {@code rise} blocks up, its middle column kept highest. */
    private static Profile segmental(int span, int rise) {
        // r is the radius of the circle through both ends of the span with its top rise above
        // them. For span 11 and rise 3, c is 5.5 and r is (30.25 + 9) / 6, about 6.54.
        double c = span / 2.0;
        double r = (c * c + (double) rise * rise) / (2 * rise);
        int[] open = new int[span];
        for (int u = 0; u < span; u++) {
            double x = (u + 0.5) - c;
            // Height of the arc at this column's centre. The max only guards the root against
            // rounding, since r is never less than c.
            double y = Math.sqrt(Math.max(0, r * r - x * x)) - (r - rise);
            // Half a block comes off and the rest is floored, so a column counts only once the arc
            // covers its middle. Columns near the ends clamp to 0. In the example, columns 4 and 5
            // both come to 2.
            open[u] = Math.max(0, (int) Math.floor(y - 0.5));
        }
        int m = span / 2;
        // A flat crown is raised one step so the middle column stands alone. In the example,
        // open[5] goes from 2 to 3. The span must be at least 2, or m - 1 falls outside the array.
        if (open[m] <= open[m - 1]) open[m] = open[m - 1] + 1;
        return Profile.drawn(open);
    }

    @Override
    public int ceilingY() {
        // The floor is at y 64 and the vault starts SPRING above it. The ceiling sits two above
        // the vault's rise.
        return FLOOR_Y + SPRING + vault.rise() + 2;
    }

    @Override
    protected int neglect() {
        return 110;
    }

    @Override
    protected boolean recessBlind() {
        return false;
    }

    private static boolean onRhythm(int along, int h) {
        // Rib centres fall at 6, 18, 30 and so on, only while the next block is short of h. With h
        // 20 that gives 6 and 18.
        return along >= 6 && (along - 6) % PITCH == 0 && along + 1 < h;
    }

    /** Whether a position lies within one block of a pilaster centre on the twelve-block rhythm. */
    private static boolean nearPilaster(int along, int h) {
        // Rounds to the nearest rhythm centre. At 17, (17 - 6) / 12 rounds to 1, giving 18, which
        // is within reach. At 0, round(-0.5f) is 0 and the centre 6 is too far.
        int k = Math.round((along - 6) / (float) PITCH);
        int r = 6 + PITCH * k;
        // k >= 0 and r + 1 < h repeat the onRhythm test, so each pilaster is three wide around a
        // rib position.
        return k >= 0 && r + 1 < h && Math.abs(along - r) <= 1;
    }

    private int fl(int fx, int fz) {
        return alongX ? fx : fz;
    }

    private int fs(int fx, int fz) {
        return alongX ? fz : fx;
    }

    /** The wall side a local column lies toward. */
    private Face outwardX(int lx) {
        // The centre column counts as west.
        return lx > cx ? Face.EAST : Face.WEST;
    }

    private Face outwardZ(int lz) {
        // The centre column counts as north.
        return lz > cz ? Face.SOUTH : Face.NORTH;
    }

    @Override
    protected Look interior(int lx, int ly, int lz) {
        int fx = foldX(lx);
        int fz = foldZ(lz);
        int h = ly - FLOOR_Y;
        if (h < 0) return BRICK;
        if (h == 0) return floor(fl(fx, fz), fs(fx, fz));
        if (h <= CORNICE && pilaster(fx, fz)) return pilasterCourse(h);
        // Open up to the springing. The vault is given heights counted from SPRING.
        if (h < SPRING) return Look.AIR;
        return vault(lx, lz, fx, fz, h - SPRING);
    }

    private boolean pilaster(int fx, int fz) {
        // Pilasters stand on the interior's outermost rows: fz == hz by the north and south walls,
        // fx == hx by the east and west walls.
        return (fz == hz && nearPilaster(fx, hx)) || (fx == hx && nearPilaster(fz, hz));
    }

    /* Chiseled bands at the wall's course heights, bone between. */
    private static Look pilasterCourse(int h) {
        if (h == BASE || h == LOW_SHELF || h == HIGH_SHELF || h == CORNICE) return CHISELED;
        return BONE_UP;
    }

    private Look vault(int lx, int lz, int fx, int fz, int a) {
        // u runs from 0 at the side wall to hs at the centreline. With the span 2 * hs + 1, hs is
        // the profile's middle column m, so only half the profile and the ridge are ever read.
        int u = hs - fs(fx, fz);
        int top = vault.openTo(u);
        // Ribs use the pilaster rhythm, so each rib rests on a pilaster.
        boolean rib = onRhythm(fl(fx, fz), hl);
        boolean ridge = u == hs;
        if (a == top && (rib || ridge)) {
            // Where a rib crosses the ridge, a chiseled block replaces both bone pillars.
            if (rib && ridge) return CHISELED;
            /* The arch runs lengthwise: its ribs lie across the room, its ridge along it. */
            Look.Axis across = alongX ? Look.Axis.Z : Look.Axis.X;
            Look.Axis along = alongX ? Look.Axis.X : Look.Axis.Z;
            return Look.pillar(Look.Stone.BONE, rib ? across : along);
        }
        if (vault.open(u, a)) return Look.AIR;
        if (vault.chamfer(u, a) != 0) {
            Face wall = alongX ? outwardZ(lz) : outwardX(lx);
            return Look.stair(Look.Stone.BRICK, wall, true);
        }
        return BRICK;
    }

    private Look floor(int l, int s) {
        if (l == hl || s == hs) return POLISHED;
        // c is the nearest multiple of 12 along the axis, and d is the diamond distance from that
        // point on the centreline. At l 13, s 1, c is 12 and d is 2.
        int c = Math.round(l / (float) PITCH) * PITCH;
        int d = Math.abs(l - c) + s;
        // Diamonds are drawn only for centres below hl - 4.
        if (c < hl - 6 + 2) {
            if (d <= 2) return d == 0 ? CHISELED : Look.full(Look.Stone.BONE);
            if (d == 3) return POLISHED;
        }
        /* A bone strip down the centreline. */
        if (s == 0 && l < hl - 6) return Look.full(Look.Stone.BONE);
        /* Polished bands at fixed distances from the centreline; tile elsewhere. */
        if (s == 4 || s == 10) return POLISHED;
        return TILE;
    }

    @Override
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        int h = ly - FLOOR_Y;
        boolean alongWallX = side == Face.NORTH || side == Face.SOUTH;
        // s is the distance from the wall's middle, so both halves of a wall share one pattern.
        int s = Math.abs(along - (alongWallX ? cx : cz));
        int half = alongWallX ? hx : hz;
        int c = bayOf(s, half);
        // bayOf accepts four either side, but the recess here is seven wide. Only door sockets
        // clear it. A blind socket keeps the recess, and blindBay fills it.
        boolean inBay = c >= 0 && Math.abs(s - c) <= 3 && !doorBay(side, along, c);
        // into 0 is the inner face and 1 the layer behind it. Deeper layers are always brick.
        if (inBay && into <= 1) {
            /* Skull ranks: open at the face, backed by bone or polished stone. */
            if (h == LOW_SKULLS || h == HIGH_SKULLS) {
                if (into == 0) return Look.AIR;
                // Wither skulls are backed by bone, plain ones by polished stone.
                return witherAt(s - c, h == LOW_SKULLS) ? BONE_UP : POLISHED;
            }
            /* The middle shelf: open at the face, backed by bone, or by polished stone beside
             * the centre when skulls fill the shelf. */
            if (h == REMAINS || h == REMAINS + 1) {
                if (into == 0) return Look.AIR;
                // The shelf is two high: REMAINS and the block above.
                return skullsBetween && Math.abs(s - c) == 1 ? POLISHED : BONE_UP;
            }
            if (into == 0 && (h == LOW_ENDS || h == HIGH_ENDS)) return BONE_UP;
        }
        if (into != 0) return BRICK;
        /* Course bands on the plain wall. */
        if (h == BASE || h == LOW_SHELF || h == HIGH_SHELF) return POLISHED;
        if (h == CORNICE) return CHISELED;
        return BRICK;
    }

    /** Whether a door socket sits at the centre of this bay. */
    private boolean doorBay(Face side, int along, int c) {
        int middle = side == Face.NORTH || side == Face.SOUTH ? cx : cz;
        // Turns the folded bay centre back into a wall position on the same half as along.
        int at = along >= middle ? middle + c : middle - c;
        for (Socket socket : sockets) {
            if (socket.side() == side && socket.door() && socket.along() == at) return true;
        }
        return false;
    }

    /** Whether the skull at this offset in the lower or upper rank is a wither skull. */
    private boolean witherAt(int off, boolean lowest) {
        // The upper rank takes the opposite parity. With blackOnOdd set, odd offsets are wither
        // skulls in the lower rank and even ones in the upper.
        return (Math.abs(off) % 2 == 1) == (lowest == blackOnOdd);
    }

    /** The centre of the bay a position falls in, or -1 if none. */
    private static int bayOf(int s, int half) {
        int c = Math.round(s / (float) PITCH) * PITCH;
        // Bays are centred on multiples of 12 from the wall's middle, only while centre + 4 fits
        // in half. walls() loops with the same bound, so recesses and their skulls agree. For s
        // 14, c is 12. For s 6, c rounds to 12 and is too far, giving -1.
        return Math.abs(s - c) <= 4 && c + 6 - 2 <= half ? c : -1;
    }

    /**
     * Whether any socket on this side sits {@code c} blocks from the wall's middle, on the same
     * half as {@code along}.
     */
    private boolean socketBay(Face side, int along, int c) {
        int middle = side == Face.NORTH || side == Face.SOUTH ? cx : cz;
        int at = along >= middle ? middle + c : middle - c;
        for (Socket socket : sockets) {
            // Any socket matches, door or not, so walls() leaves the bay either to the door or to
            // blindBay.
            if (socket.side() == side && socket.along() == at) return true;
        }
        return false;
    }

    /** Places a block mirrored into all four quadrants of the room. */
    private void four(Kit kit, Look look, int fx, int h, int fz) {
        // mirror4 reflects about cx and cz, so callers give a position in the non-negative
        // quadrant.
        kit.mirror4(look, cx + fx, FLOOR_Y + h, cz + fz);
    }

    private void four(Kit kit, Part part, int fx, int h, int fz, Face front) {
        kit.mirror4(part, cx + fx, FLOOR_Y + h, cz + fz, front);
    }

    private void fourLS(Kit kit, Part part, int l, int h, int s) {
        // The long axis decides which of l and s becomes x. Every part is placed with front SOUTH.
        four(kit, part, alongX ? l : s, h, alongX ? s : l, Face.SOUTH);
    }

    @Override
    protected void furnish(Kit kit) {
        walls(kit, Face.SOUTH, hx, hz);
        walls(kit, Face.EAST, hz, hx);
        for (Socket socket : sockets) {
            if (!socket.door()) blindBay(kit, socket);
        }
        floor(kit);
    }

    /** Dresses a socket without a door with the same skull ranks and shelf as the wall bays. */
    private void blindBay(Kit kit, Socket socket) {
        int t = wallThickness();
        Face side = socket.side();
        boolean alongWallX = side == Face.NORTH || side == Face.SOUTH;
        /* The coordinate of the wall's inner face. */
        int edge = switch (side) {
            case NORTH -> t - 1;
            case SOUTH -> depth - t;
            case EAST -> width - t;
            case WEST -> t - 1;
        };
        int facing = switch (side) {
            case NORTH -> 0;
            case EAST -> 4;
            case SOUTH -> 8;
            case WEST -> 12;
        };
        Face along = alongWallX ? Face.EAST : Face.SOUTH;
        // Placed directly, not mirrored, so all seven offsets either side of the socket are laid
        // here, with the same parity rules as the wall bays.
        for (int off = -3; off <= 3; off++) {
            int a = socket.along() + off;
            at(kit, Look.skull(facing, witherAt(off, true)), alongWallX, a, LOW_SKULLS, edge);
            at(kit, Look.skull(facing, witherAt(off, false)), alongWallX, a, HIGH_SKULLS, edge);
            if (skullsBetween) {
                Look keep = Math.abs(off) % 2 == 1
                        ? Look.skull(facing, Math.abs(off) == 3)
                        : Look.candles(off == 0 ? 3 : 2, Look.Dye.PLAIN);
                at(kit, keep, alongWallX, a, REMAINS, edge);
            }
        }
        if (!skullsBetween) {
            at(kit, Look.bones(along), alongWallX, socket.along() + 2, REMAINS, edge);
            at(kit, Look.bones(Look.opposite(along)), alongWallX, socket.along() - 2, REMAINS, edge);
            at(kit, Look.candles(3, Look.Dye.PLAIN), alongWallX, socket.along(), REMAINS, edge);
        }
    }

    /** A block placed in room coordinates from a position along a wall and the wall's face coordinate. */
    private void at(Kit kit, Look look, boolean alongWallX, int along, int h, int face) {
        if (alongWallX) kit.put(look, along, FLOOR_Y + h, face);
        else kit.put(look, face, FLOOR_Y + h, along);
    }

    private void walls(Kit kit, Face side, int half, int across) {
        boolean south = side == Face.SOUTH;
        // Skull direction for this wall, using the numbers blindBay gives south and east.
        int out = south ? 8 : 4;
        Face along = south ? Face.EAST : Face.SOUTH;
        /* Bays every twelve blocks from the middle of the wall. */
        for (int c = 0; c + 6 - 2 <= half; c += PITCH) {
            /* Bays that hold a socket are left out, on the wall and half each mirrored copy lands on. */
            int bay = c;
            kit.withhold((x, z) -> {
                Face wall = sideOf(x, z);
                return wall != null && socketBay(wall, alongWall(x, z, wall), bay);
            });
            /* Lower and upper skull ranks. */
            for (int off = -3; off <= 3; off++) {
                int a = c + off;
                // mirror4 supplies the negative offsets. In the middle bay, placing -3 to -1 here
                // as well would put those blocks twice.
                if (a < 0) continue;
                put(kit, Look.skull(out, witherAt(off, true)), a, LOW_SKULLS, across + 1, south);
                put(kit, Look.skull(out, witherAt(off, false)), a, HIGH_SKULLS, across + 1, south);
            }
            /* Middle shelf: skulls alternating with candles. */
            if (skullsBetween) {
                for (int off = -3; off <= 3; off++) {
                    int a = c + off;
                    if (a < 0) continue;
                    Look keep = Math.abs(off) % 2 == 1
                            ? Look.skull(out, Math.abs(off) == 3)
                            : Look.candles(off == 0 ? 3 : 2, Look.Dye.PLAIN);
                    put(kit, keep, a, REMAINS, across + 1, south);
                }
            } else {
                /* Or bones either side of a candle. */
                for (int s = -1; s <= 1; s += 2) {
                    int a = c + 2 * s;
                    // Only the middle bay reaches below zero. There the positive bone is placed
                    // and its mirror covers the other side.
                    if (a > 0 || (a == 0 && s > 0)) {
                        put(kit, Look.bones(s > 0 ? along : Look.opposite(along)), a, REMAINS, across + 1, south);
                    }
                }
                put(kit, Look.candles(3, Look.Dye.PLAIN), c, REMAINS, across + 1, south);
            }
        }
        kit.withhold(null);
        /* Sconces and wall skulls on the pilasters. */
        for (int r = ROW - 1; r + 1 < half; r += PITCH) {
            // r runs 6, 18, 30 like the pilasters. across - 1 puts the sconce and skull one block
            // in front of the pilaster row at across.
            put(kit, Look.sconce(side), r, REMAINS, across - 1, south);
            put(kit, Look.wallSkull(side, true), r, HIGH_SKULLS, across - 1, south);
        }
    }

    /** Places a mirrored wall feature: {@code along} runs parallel to the wall, {@code across} is
     * the distance from the centre, at local height {@code h} up from the floor. */
    private void put(Kit kit, Look look, int along, int h, int across, boolean south) {
        if (south) four(kit, look, along, h, across);
        else four(kit, look, across, h, along);
    }

    private void floor(Kit kit) {
        /* Altar and chandelier at the centre. */
        fourLS(kit, ALTAR, 0, BASE, 0);
        hang(kit, Look.CHANDELIER, 0, HIGH_SKULLS, 0);
        /* Obelisks or pyramids down the centreline. */
        for (int c = PITCH; c + PITCH + 6 - 2 <= hl; c += PITCH) {
            // Centres run 12, 24 and on while c + 16 fits in hl. For hl 40 that gives 12 and 24.
            fourLS(kit, obelisks ? OBELISK : OSSUARY_PYRAMID, c, BASE, 0);
        }
        /* Candelabra and chandeliers on the pilaster rhythm. */
        for (int r = 6; r + 1 < hl; r += PITCH) {
            // A row is placed only when row + 3 fits in hs, so the first row, at 7, needs hs of at
            // least 10.
            for (int row = 7; row + 6 + 3 <= hs + 6; row += PITCH) {
                fourLS(kit, CANDELABRUM, r, BASE, row);
            }
            // Chandeliers on the rhythm hang one lower than the central one.
            hangLS(kit, Look.CHANDELIER, r, HIGH_SKULLS - BASE, 0);
        }
        /* Pyramids in the four corners. */
        int corner = hl - 4;
        int side = hs - 4;
        fourLS(kit, CORNER_PYRAMID, corner, BASE, side);
        /* Candlesticks when the short end wall has a socket at its middle. */
        if (socketBay(alongX ? Face.EAST : Face.SOUTH, 0, 0)) {
            // ROW * 2 / 3 is 14 / 3 in integers, which is 4. So candlesticks stand at hl - 4, the
            // same distance as the corner pyramids.
            fourLS(kit, CANDLESTICK, hl - ROW * 2 / 3, BASE, 3);
        }
    }

    private void hangLS(Kit kit, Look lamp, int l, int h, int s) {
        hang(kit, lamp, alongX ? l : s, h, alongX ? s : l);
    }

    private void hang(Kit kit, Look lamp, int fx, int h, int fz) {
        four(kit, lamp, fx, h, fz);
        // The chain climbs from just above the lamp through air and stops at the first non-air
        // massing block or at the ceiling.
        for (int y = FLOOR_Y + h + 1; y <= ceilingY() && massing(cx + fx, y, cz + fz).isAir(); y++) {
            four(kit, Look.CHAIN, fx, y - FLOOR_Y, fz);
        }
    }

    /**
     * A polished altar with chiseled corners, a bone and chiseled top with candles at its
     * corners, and a ring of skulls and candles around a central candle.
     */
    private static final Part ALTAR = Part.named("bone altar")
            .key('P', POLISHED).key('C', CHISELED).key('B', BONE_UP)
            .key('c', Look.candles(4, Look.Dye.PLAIN))
            .key('l', Look.candles(2, Look.Dye.PLAIN))
            .key('n', Look.skull(8, true)).key('s', Look.skull(0, true))
            .key('w', Look.skull(4, false)).key('e', Look.skull(12, false))
            .layer("CPPPC", "PPPPP", "PPPPP", "PPPPP", "CPPPC")
            .layer("c...c", ".CBC.", ".BBB.", ".CBC.", "c...c")
            .layer(".....", ".lnl.", ".wce.", ".lsl.", ".....")
            .build();

    /** A low block of bone with four corner skulls and a candle on top. */
    private static final Part OSSUARY_PYRAMID = Part.named("ossuary pyramid")
            .key('B', BONE_UP)
            .key('1', Look.skull(6, false)).key('2', Look.skull(10, false))
            .key('3', Look.skull(2, false)).key('4', Look.skull(14, false))
            .key('c', Look.candles(4, Look.Dye.PLAIN))
            .layer("BBB", "BBB", "BBB")
            .layer("1.2", ".B.", "3.4")
            .layer("...", ".c.", "...")
            .build();

    /** A bone obelisk on a chisel-cornered base, four wither skulls at its foot and candles on top. */
    private static final Part OBELISK = Part.named("bone obelisk")
            .key('B', BONE_UP).key('C', CHISELED)
            .key('1', Look.skull(6, true)).key('2', Look.skull(10, true))
            .key('3', Look.skull(2, true)).key('4', Look.skull(14, true))
            .key('c', Look.candles(4, Look.Dye.PLAIN))
            .layer("CBC", "BBB", "CBC")
            .layer("1.2", ".B.", "3.4")
            .layer("...", ".B.", "...")
            .layer("...", ".C.", "...")
            .layer("...", ".c.", "...")
            .build();

    /**
     * A stepped bone pyramid: skulls and candles on its lower step, wither skulls and candles on
     * the upper one, and a wither skull on top.
     */
    private static final Part CORNER_PYRAMID = Part.named("corner pyramid")
            .key('B', BONE_UP)
            .key('1', Look.skull(6, false)).key('2', Look.skull(10, false))
            .key('3', Look.skull(2, false)).key('4', Look.skull(14, false))
            .key('5', Look.skull(6, true)).key('6', Look.skull(10, true))
            .key('7', Look.skull(2, true)).key('8', Look.skull(14, true))
            .key('c', Look.candles(3, Look.Dye.PLAIN))
            .key('k', Look.skull(0, true))
            .layer("BBBBB", "BBBBB", "BBBBB", "BBBBB", "BBBBB")
            .layer("1.c.2", ".BBB.", "cBBBc", ".BBB.", "3.c.4")
            .layer(".....", ".5c6.", ".cBc.", ".7c8.", ".....")
            .layer(".....", ".....", "..k..", ".....", ".....")
            .build();

    /** A chiseled base, a polished wall post and candles on top. */
    private static final Part CANDLESTICK = Part.named("candlestick")
            .key('C', CHISELED)
            .key('w', Look.wall(Look.Stone.POLISHED, Look.Join.NONE, Look.Join.NONE,
                    Look.Join.NONE, Look.Join.NONE, true))
            .key('c', Look.candles(4, Look.Dye.PLAIN))
            .layer("C")
            .layer("w")
            .layer("c")
            .build();

    /** A chiseled base, a bone column, a crown of polished slabs and candles on each arm. */
    private static final Part CANDELABRUM = Part.named("candelabrum")
            .key('C', CHISELED).key('B', BONE_UP)
            .key('t', Look.slab(Look.Stone.POLISHED, true))
            .key('c', Look.candles(3, Look.Dye.PLAIN))
            .key('k', Look.candles(4, Look.Dye.PLAIN))
            .layer("...", ".C.", "...")
            .layer("...", ".B.", "...")
            .layer("...", ".B.", "...")
            .layer(".t.", "tCt", ".t.")
            .layer(".c.", "ckc", ".c.")
            .build();

    @Override
    protected List<LootSpot> placeLoot() {
        /* Three blocks from the centre along the long axis. */
        if (alongX) return List.of(new LootSpot(cx + 3, 65, cz, tier, Face.EAST));
        // Height 65 is BASE above the floor. Only one spot is returned, not four mirrored ones.
        return List.of(new LootSpot(cx, 65, cz + 3, tier, Face.SOUTH));
    }

    @Override
    protected MobSpot.Watch watchAt(int lx, int lz) {
        return posted(lx, lz, 50) ? MobSpot.Watch.RISEN : null;
    }
}
