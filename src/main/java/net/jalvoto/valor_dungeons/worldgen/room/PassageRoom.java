package net.jalvoto.valor_dungeons.worldgen.room;

import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.Variance;
import net.jalvoto.valor_dungeons.worldgen.kit.Kit;
import net.jalvoto.valor_dungeons.worldgen.kit.Profile;
import net.jalvoto.valor_dungeons.worldgen.kit.Props;

/**
 * A straight passage under a pointed vault, crossed by transverse ribs.
 * <p>
 * Bays with a side socket get a crossing vault; the others hold wall niches. The room on the
 * approach is dressed as a procession, with red carpet and chandeliers; otherwise the passage
 * is a {@code gallery} or a {@code catacomb}, picked from the seed.
 */
public final class PassageRoom extends RoomShape {

    /* Springing height of the vault and bay pitch along the passage. */
    private static final int SPRING = 6;
    /**
     * Ribs stand at |along| 6, 18, 30 and so on from the middle, and bay centres sit halfway
     * between, at 0, 12, 24.
     */
    private static final int PITCH = 12;

    /* Arch profiles of the main vault, the ribs and the crossings. */
    private static final Profile VAULT = Profile.pointed(9);
    private static final Profile RIB = Profile.pointed(7);
    private static final Profile CROSS = Profile.pointed(11);
    /**
     * INSIDE is the across column where the vault starts (u = 0). AXIS is the centre line used for
     * mirroring, floor inlays and hanging lights.
     */
    private static final int INSIDE = 3;
    private static final int AXIS = 7;

    private final boolean alongX;
    private final int middle;
    private final int lastRib;
    private final Dress dress;

    private enum Dress {
        GALLERY, CATACOMB, PROCESSION
    }

    /**
     * @param approach true when the room is dressed as a procession
     */
    public PassageRoom(int width, int depth, long seed, List<Door> doors,
                       List<Socket> sockets, LootSpot.LootTier tier, boolean approach) {
        super(width, depth, seed, doors, sockets, tier);
        this.dress = approach ? Dress.PROCESSION
                : Variance.below(0, 3, 0, salt(301), 2) == 0 ? Dress.GALLERY : Dress.CATACOMB;

        // A square footprint runs along Z.
        alongX = width > depth;
        int length = alongX ? width : depth;
        // Length 25 gives middle 12. Length 24 gives 11, so an even length has one more column on
        // the high side.
        middle = (length - 1) / 2;

        int reach = middle - wallThickness();
        // Puts the last rib at least 4 blocks inside the wall face whenever reach is 10 or more.
        // For example, reach 32 gives 6 + 12 * ((32 - 10) / 12) = 18. Any reach up to 21 gives 6.
        lastRib = SPRING + PITCH * ((reach - 4 - SPRING) / PITCH);
    }

    /* Clears the crown of the crossing vaults. */
    @Override
    public int ceilingY() {
        // 64 is the floor, 6 is SPRING, and the crossing boss sits at rise + 1, so the ceiling is
        // one block above the boss.
        return FLOOR_Y + SPRING + CROSS.rise() + 2;
    }

    @Override
    protected int neglect() {
        return switch (dress) {
            case PROCESSION -> 0;
            case GALLERY -> 90;
            case CATACOMB -> 160;
        };
    }

    /*
     * ===========================
     *  AXIS HELPERS
     * ===========================
     */

    private int along(int lx, int lz) {
        return alongX ? lx : lz;
    }

    private int across(int lx, int lz) {
        return alongX ? lz : lx;
    }

    private Face acrossHigh() {
        return alongX ? Face.SOUTH : Face.EAST;
    }

    private Face alongHigh() {
        return alongX ? Face.EAST : Face.SOUTH;
    }

    /* True on any transverse rib (|along| measured from the middle). */
    private boolean onRib(int fa) {
        // Matches 6, 18, 30 and so on, stopping at lastRib.
        return fa >= SPRING && (fa - SPRING) % PITCH == 0 && fa <= lastRib;
    }

    /* The centre of the bay holding |along| = fa, or -1 outside the full bays. */
    private int bayMiddle(int fa) {
        // Rounds to the nearest multiple of 12. For example, fa 9 gives centre 12 and fa 6 also
        // gives 12.
        int centre = Math.round(fa / (float) PITCH) * PITCH;
        // The strict < SPRING keeps rib positions out of every bay. A bay counts only if a rib
        // closes it on the far side.
        return Math.abs(fa - centre) < SPRING && centre <= lastRib - SPRING ? centre : -1;
    }

    /* True when a socket on a long wall sits at this bay centre. */
    private boolean socketBay(int centre) {
        if (centre < 0) return false;
        for (Socket s : sockets) {
            // Compared by distance from the middle, so one socket makes a crossing in the mirrored
            // bay as well.
            if (longWall(s.side()) && Math.abs(s.along() - middle) == centre) return true;
        }
        return false;
    }

    private boolean longWall(Face side) {
        return alongX ? side == Face.NORTH || side == Face.SOUTH
                      : side == Face.WEST || side == Face.EAST;
    }

    private Look chamferAcross(Look.Stone stone, int side) {
        return Look.stair(stone, side < 0 ? Look.opposite(acrossHigh()) : acrossHigh(), true);
    }

    /*
     * ===========================
     *  INTERIOR
     * ===========================
     */

    @Override
    protected Look interior(int lx, int ly, int lz) {
        if (ly < FLOOR_Y) return Look.full(Look.Stone.BRICK);
        int a = along(lx, lz);
        int b = across(lx, lz);
        int fa = Math.abs(a - middle);

        // The floor layer is decided before any wall or vault test.
        if (ly == FLOOR_Y) return floor(fa, Math.abs(b - AXIS));

        int h = ly - FLOOR_Y;
        // u counts across from the vault's first column, and h - SPRING is the height above the
        // springing.
        int u = b - INSIDE;

        /* Transverse ribs. */
        if (onRib(fa)) return rib(u, h);

        /* Under the main vault. */
        if (VAULT.open(u, h - SPRING)) return Look.AIR;

        /* Bays with a side socket get a crossing vault across the passage. */
        int centre = bayMiddle(fa);
        // Only reached outside the main vault and off the ribs. Solid blocks here stay plain
        // brick, so socket bays get no vault-edge chamfers.
        if (socketBay(centre)) {
            int bayAlong = middle + (a >= middle ? centre : -centre);
            // Shifts the along offset so the bay centre lands on the crossing profile's middle
            // column.
            int v = a - bayAlong + CROSS.span() / 2;
            if (CROSS.open(v, h - SPRING)) return Look.AIR;
            /* Chiselled boss over the crown of the crossing. */
            if (b == AXIS && v == CROSS.span() / 2 && h == SPRING + CROSS.rise() + 1) {
                return Look.full(Look.Stone.CHISELED);
            }
            return Look.full(Look.Stone.BRICK);
        }

        /* Elsewhere brick, stepped with chamfers along the vault edge. */
        int jamb = VAULT.chamfer(u, h - SPRING);
        if (jamb != 0) return chamferAcross(Look.Stone.BRICK, jamb);
        return Look.full(Look.Stone.BRICK);
    }

    /* One transverse rib: polished shafts on the wall lines with chiselled courses, and a
     * polished inner arch set under the vault. */
    private Look rib(int u, int h) {
        // Wall lines of the vault. The chiselled courses at h 1 and 6 line up with the wall
        // courses.
        if (u == 0 || u == VAULT.span() - 1) {
            if (h == 1 || h == SPRING) return Look.full(Look.Stone.CHISELED);
            if (h >= SPRING && !VAULT.open(u, h - SPRING)) return Look.full(Look.Stone.BRICK);
            return Look.full(Look.Stone.POLISHED);
        }
        if (!VAULT.open(u, h - SPRING)) {
            int jamb = VAULT.chamfer(u, h - SPRING);
            return jamb != 0 ? chamferAcross(Look.Stone.BRICK, jamb) : Look.full(Look.Stone.BRICK);
        }
        // The inner arch is offset one column in and starts one block above the springing. The
        // vault space it leaves is polished.
        int r = u - 1;
        if (RIB.open(r, h - SPRING - 1)) return Look.AIR;
        int jamb = RIB.chamfer(r, h - SPRING - 1);
        return jamb != 0 ? chamferAcross(Look.Stone.POLISHED, jamb)
                         : Look.full(Look.Stone.POLISHED);
    }

    private Look floor(int fa, int fb) {
        /* Polished strip under each rib. */
        if (onRib(fa)) return Look.full(Look.Stone.POLISHED);

        /* Bay centres get an inlay, a wider one in the catacomb. */
        int centre = bayMiddle(fa);
        if (centre >= 0) {
            int off = Math.abs(fa - centre);
            // Catacomb inlay: a 3-block chiselled line on the axis inside a 5 by 3 polished patch.
            // Other dresses get a chiselled centre with four polished neighbours.
            if (dress == Dress.CATACOMB) {
                if (fb <= 1 && off <= 2) {
                    return fb == 0 && off <= 1 ? Look.full(Look.Stone.CHISELED)
                                               : Look.full(Look.Stone.POLISHED);
                }
            } else if (off + fb == 0) {
                return Look.full(Look.Stone.CHISELED);
            } else if (off + fb == 1) {
                return Look.full(Look.Stone.POLISHED);
            }
        }
        return Look.full(Look.Stone.TILE);
    }

    /*
     * ===========================
     *  WALLS
     * ===========================
     */

    @Override
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        int h = ly - FLOOR_Y;
        int fa = Math.abs(along - middle);

        /* Niches in the long walls, taller in the middle and capped with stair corners. */
        if (into == 0 && longWall(side)) {
            int centre = nicheMiddle(fa);
            if (centre >= 0) {
                int off = Math.abs(fa - centre);
                // Three blocks wide, open from h 2 to 4, and up to 5 in the centre column.
                if (off <= 1 && h >= 2 && h <= (off == 0 ? 5 : 4)) return Look.AIR;
                if (off == 1 && h == 5) {
                    // True when the block lies on the higher-coordinate side of the niche centre,
                    // on either half of the passage.
                    boolean high = along > middle ? fa > centre : fa < centre;
                    return Look.stair(Look.Stone.POLISHED,
                            high ? alongHigh() : Look.opposite(alongHigh()), true);
                }
            }
        }
        /* Polished course low on the wall, chiselled course at the springing. */
        if (into == 0 && h == 1) return Look.full(Look.Stone.POLISHED);
        if (into == 0 && h == SPRING) return Look.full(Look.Stone.CHISELED);
        return Look.full(Look.Stone.BRICK);
    }

    /* The niche centre whose niche spans |along| = fa, or -1 for bare wall. */
    private int nicheMiddle(int fa) {
        int centre = bayMiddle(fa);
        // Socket bays have no niche. Otherwise the niche spans only the centre and its two
        // neighbours.
        if (centre >= 0) return socketBay(centre) || Math.abs(fa - centre) > 1 ? -1 : centre;
        if (fa <= lastRib) return -1;
        // Two end niches that come close can overlap, and the first listed wins.
        for (int c : endNiches()) if (Math.abs(fa - c) <= 1) return c;
        return -1;
    }

    private int[] endNiches() {
        int reach = middle - wallThickness();
        // For example, lastRib 18 and reach 32 give niches at 21 and 31.
        return new int[]{lastRib + SPRING / 2, reach - SPRING / 2 + 1};
    }

    /*
     * ===========================
     *  FURNISHING
     * ===========================
     */

    @Override
    protected void furnish(Kit kit) {
        // Across column wallThickness() - 1, for example 2 when the walls are 3 thick.
        int face = wallThickness() - 1;

        /* Sconces on every rib, and a chandelier on a chain under each rib in a procession. */
        for (int fa = SPRING; fa <= lastRib; fa += PITCH) {
            for (int s = -1; s <= 1; s += 2) {
                int a = middle + s * fa;
                // Across 4 is the first column inside the shaft at u = 0. The mirror puts the
                // second sconce at 10.
                both(kit, Look.sconce(Look.opposite(acrossHigh())), a, 68, 4);
                if (dress == Dress.PROCESSION) {
                    int crown = AXIS + RIB.openTo(RIB.span() / 2);
                    for (int h = SPRING + 3; h <= crown; h++) {
                        at(kit, h == SPRING + 3 ? Look.CHANDELIER : Look.CHAIN, a, FLOOR_Y + h, AXIS);
                    }
                }
            }
        }

        /* Bay centres: a chandelier under each socket crossing, niches elsewhere. */
        for (int centre = 0; centre <= lastRib - SPRING; centre += PITCH) {
            for (int s = -1; s <= 1; s += 2) {
                // Centre 0 sits on the middle itself, so both signs would hit the same spot.
                if (centre == 0 && s < 0) continue;   // the middle bay only once
                int a = middle + s * centre;
                if (socketBay(centre)) {
                    for (int h = SPRING + 3; h <= SPRING + CROSS.rise(); h++) {
                        at(kit, h == SPRING + 3 ? Look.CHANDELIER : Look.CHAIN, a, FLOOR_Y + h, AXIS);
                    }
                } else {
                    // Bay index 0, 1, 2 cycles the gallery centrepiece through skull, urn and
                    // bones.
                    niche(kit, a, face, centre / PITCH % 3, false);
                }
            }
        }
        for (int c : endNiches()) {
            for (int s = -1; s <= 1; s += 2) niche(kit, middle + s * c, face, 0, true);
        }

        /* Red carpet down the middle of the procession. */
        if (dress == Dress.PROCESSION) {
            int reach = middle - wallThickness();
            // Runs the full half-length so the carpet can continue out through door openings past
            // the wall.
            for (int fa = 0; fa <= middle; fa++) {
                for (int s = -1; s <= 1; s += 2) {
                    int a = middle + s * fa;
                    for (int w = -2; w <= 2; w++) {
                        int lx = alongX ? a : AXIS + w;
                        int lz = alongX ? AXIS + w : a;
                        /* Inside the walls, and on through the door openings. */
                        if (fa <= reach || inOpening(lx, 65, lz)) at(kit, Look.carpet(Look.Dye.RED), a, 65, AXIS + w);
                    }
                }
            }
        }
    }

    /* One niche: a centrepiece with a matching piece on either side, chosen by dress. */
    private void niche(Kit kit, int a, int face, int turn, boolean end) {
        Look rest;
        Look gifts;
        switch (dress) {
            case CATACOMB -> {
                rest = Look.bonesWall(Look.opposite(acrossHigh()));
                gifts = Look.skull(facingOut(), end);
            }
            case PROCESSION -> {
                rest = Look.urn(acrossHigh());
                gifts = Look.candles(end ? 3 : 2, Look.Dye.PLAIN);
                // Placed at y 69, the top of the niche's centre column.
                both(kit, Look.wallBanner(Look.Dye.RED, Look.opposite(acrossHigh())), a, 69, face);
            }
            default -> {
                rest = end ? Look.skull(facingOut(), true)
                        : switch (turn) {
                              case 0 -> Look.skull(facingOut(), false);
                              case 1 -> Look.urn(acrossHigh());
                              default -> Look.bonesWall(Look.opposite(acrossHigh()));
                          };
                gifts = Look.candles(end ? 3 : 2, Look.Dye.PLAIN);
            }
        }
        // Centrepiece at y 66, the niche floor, with the matching pieces at along ±1.
        both(kit, rest, a, 66, face);
        both(kit, gifts, a + 1, 66, face);
        both(kit, gifts, a - 1, 66, face);
    }

    /* Skull rotation (0 = south) turned toward the high side across the passage. */
    private int facingOut() {
        // Rotation counts sixteenths of a turn, four per face. acrossHigh() only yields SOUTH or
        // EAST.
        return switch (acrossHigh()) {
            case SOUTH -> 0;
            case WEST -> 4;
            case NORTH -> 8;
            case EAST -> 12;
        };
    }

    private void both(Kit kit, Look look, int a, int y, int b) {
        at(kit, look, a, y, b);
        // Mirrors across the axis: b becomes 14 - b, so 4 maps to 10. The look is flipped on the
        // across axis.
        at(kit, alongX ? look.mirroredZ() : look.mirroredX(), a, y, AXIS * 2 - b);
    }

    private void at(Kit kit, Look look, int a, int y, int b) {
        // Travelling along Z swaps the coordinates back into x and z.
        if (alongX) kit.put(look, a, y, b); else kit.put(look, b, y, a);
    }

    /* Blind sockets: an urn shrine at the ends, a laid-to-rest on the long walls with candles
     * at the mouth; the socket holding the loot gets no centrepiece. */
    @Override
    protected void furnishBlind(Kit kit, Socket socket) {
        int[] back = socketFloor(socket, recess() - 1);
        Face front = Look.opposite(socket.side());
        // The loot socket keeps its back free for the chest that placeLoot sets at the same spot.
        boolean chest = socket.equals(lootSocket());

        if (!longWall(socket.side())) {
            // End sockets get only the shrine and no candles.
            if (!chest) kit.put(Props.URN_SHRINE, back[0], 65, back[1], front);
            return;
        }

        if (!chest) kit.put(Props.LAID_TO_REST, back[0], 65, back[1], front);

        int[] mouth = socketFloor(socket, 0);
        Face side = lowSide(socket.side());
        for (int s = -1; s <= 1; s += 2) {
            // Candles two blocks to either side of the socket mouth.
            kit.put(Look.candles(3, Look.Dye.PLAIN), mouth[0] + side.stepX() * s * 2, 65, mouth[1] + side.stepZ() * s * 2);
        }
    }

    /* The non-door socket farthest from the first door, preferring the ends of the passage. */
    private Socket lootSocket() {
        if (doors.isEmpty()) return null;
        int[] in = insideDoor(doors.get(0));
        Socket best = null;
        int bestScore = -1;
        for (Socket s : sockets) {
            if (s.door()) continue;
            int[] at = socketFloor(s, 0);
            int score = Math.abs(at[0] - in[0]) + Math.abs(at[1] - in[1])
                    + (longWall(s.side()) ? 0 : 10000);
            if (score > bestScore) {
                bestScore = score;
                best = s;
            }
        }
        return best;
    }

    /* Loot sits at the back of the loot socket, facing into the passage. */
    @Override
    protected List<LootSpot> placeLoot() {
        Socket socket = lootSocket();
        // No doors, or no socket that is not a door, leaves loot placement to the base room.
        if (socket == null) return super.placeLoot();
        int[] at = socketFloor(socket, recess() - 1);
        return List.of(new LootSpot(at[0], 65, at[1], tier, Look.opposite(socket.side())));
    }

    /* The guard stands three blocks out in front of the loot. */
    @Override
    protected MobSpot guardStands(LootSpot spot, MobSpot.Watch watch) {
        Face out = spot.facing();
        // Three steps along the loot's facing, which points into the passage.
        return new MobSpot(spot.x() + out.stepX() * 3, spot.y(), spot.z() + out.stepZ() * 3, watch);
    }

    @Override
    protected MobSpot.Watch watchAt(int lx, int lz) {
        return posted(lx, lz, 24) ? MobSpot.Watch.PATROL : null;
    }

}
