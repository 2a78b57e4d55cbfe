package net.jalvoto.valor_dungeons.worldgen.room;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.PlanRandom;
import net.jalvoto.valor_dungeons.worldgen.kit.Kit;
import net.jalvoto.valor_dungeons.worldgen.kit.Part;
import net.jalvoto.valor_dungeons.worldgen.kit.Props;

/**
 * The gaol: rows of cells in four wings around an open court, with walkways and an upper
 * storey above them, and a pit with a chain at the centre.
 */
public final class GaolRoom extends RoomShape {
    /**
     * Depths in interior() and inCell() count inward from this: REACH minus the folded coordinate.
     */
    private static final int REACH        = 40;
    /** Depth of the cell fronts with their grilles. */
    private static final int FRONT        = 7;
    /** Depth where the walkways begin. */
    private static final int WALK         = 8;
    /** Depth where the walkways end. */
    private static final int WALK_OUT     = 12;
    /** Depth of the arcade facing the court. */
    private static final int ARCADE       = 13;
    /** Depth where the open court begins. */
    private static final int COURT        = 14;
    /** Bay spacing. */
    private static final int PITCH        = 6;
    /** Offset of the piers from the bay centres. */
    private static final int HALF_BAY     = 3;
    /** The bay left open as an aisle through each wing. */
    private static final int AISLE        = 24;
    /** Top of the open cell interior. */
    private static final int CELL_TOP     = 6;
    /** Top of the cell doorways. */
    private static final int DOOR_TOP     = 3;
    /**
     * String courses at h 12 and 21, banded chiseled on piers and faces.
     */
    private static final int STRING       = 12;
    private static final int STRING_HIGH  = 21;
    /**
     * Upper windows run from h 14 to 17. Their polished surround covers 13 to 18 with u up to 2.
     */
    private static final int UPPER_SILL   = 13;
    private static final int UPPER_TOP    = 17;
    /**
     * The court is open below h 30, has beams at 30 and a recess at 31.
     */
    private static final int BEAM         = 30;
    /**
     * The shaft covers folded coordinates 0 to PIT_HALF. It is open down to -PIT, with its floor
     * one lower.
     */
    private static final int PIT_HALF     = 1;
    private static final int PIT          = 5;
    /** Half-width of the rail around the pit. */
    private static final int RAIL         = PIT_HALF + 2;
    /** Distance from the centre of the candidate offering spots. */
    private static final int LOWERED_RING = 12;
    private static final int LOWERED      = 3;
    private static final int NICHE        = 4;
    private static final Look BRICK      = Look.full(Look.Stone.BRICK);
    private static final Look POLISHED   = Look.full(Look.Stone.POLISHED);
    private static final Look CHISELED   = Look.full(Look.Stone.CHISELED);
    private static final Look PAVING     = Look.full(Look.Stone.PAVING);
    private static final Look TILE       = Look.full(Look.Stone.TILE);
    private static final Look COBBLE     = Look.full(Look.Stone.COBBLE);

    /** Where the room's own loot goes: the candidate spot furthest from every door. */
    private final int[] offering = furthestLowered();
    /** What each blind socket's alcove holds. */
    private final Map<Socket, Alcove> alcoves;
    /** Extra loot spots along the walls: {lx, lz, facing}. */
    private final List<Object[]> belongings;

    /** What stands in a blind alcove. */
    private enum Alcove { STASH, CHAINED, HEAP, SHRINE, RACK, FALLEN }

    /**
     * super must run first. The offering field initializer calls furthestLowered(), which reads
     * doors, cx and cz, and field initializers run right after super returns, before the lines
     * below.
     */
    public GaolRoom(int width, int depth, long seed, List<Door> doors, List<Socket> sockets, LootSpot.LootTier tier) {
        super(width, depth, seed, doors, sockets, tier);
        // A separate generator derived from the room seed. Alcoves are drawn before belongings, so
        // swapping the two calls changes both for the same seed.
        PlanRandom rnd = new PlanRandom(seed ^ 0x6a01L);
        this.alcoves = chooseAlcoves(rnd);
        this.belongings = chooseBelongings(rnd);
    }

    private Map<Socket, Alcove> chooseAlcoves(PlanRandom rnd) {
        List<Socket> blind = new ArrayList<>();
        for (Socket socket : sockets) if (!socket.door()) blind.add(socket);
        // Insertion order follows the socket list, so stash() lists its spots in the same order
        // every time.
        Map<Socket, Alcove> chosen = new LinkedHashMap<>();
        // With no blind sockets the map stays empty, and stash() adds no alcove spot.
        if (blind.isEmpty()) return chosen;
        // One alcove holds the stash; the rest are dealt the other props in shuffled order.
        Alcove[] hand = {Alcove.CHAINED, Alcove.HEAP, Alcove.SHRINE, Alcove.RACK, Alcove.FALLEN};
        int[] order = {0, 1, 2, 3, 4};
        rnd.shuffle(order);
        // Exactly one blind socket gets the stash, whatever the count.
        int stash = rnd.nextInt(blind.size());
        int dealt = 0;
        for (int i = 0; i < blind.size(); i++) {
            // dealt advances only on non-stash sockets and wraps modulo 5. With seven blind
            // sockets, the sixth non-stash one repeats the first prop of the shuffled order.
            chosen.put(blind.get(i), i == stash ? Alcove.STASH : hand[order[dealt++ % hand.length]]);
        }
        return chosen;
    }

    /** Three spots along the walls, picked without repeats, facing into the room. */
    private List<Object[]> chooseBelongings(PlanRandom rnd) {
        Face[] walls = {Face.NORTH, Face.SOUTH, Face.WEST, Face.EAST};
        int[] alongs = {-18, -6, 6, 18}; // bay centres
        int[] cells = new int[walls.length * alongs.length];
        for (int i = 0; i < cells.length; i++) cells[i] = i;
        // Taking the first three of 16 shuffled wall-and-bay pairs keeps the three spots on
        // distinct pairs. cells[i] / 4 picks the wall and cells[i] % 4 picks the bay.
        rnd.shuffle(cells);
        List<Object[]> chosen = new ArrayList<>();
        int t = wallThickness();
        for (int i = 0; i < 3; i++) {
            Face wall = walls[cells[i] / alongs.length];
            // The two-block shift keeps the spot off the piers, which sit three from a bay centre.
            int along = alongs[cells[i] % alongs.length] + (rnd.chance(50) ? 2 : -2);
            int x, z;
            switch (wall) {
                case NORTH -> { x = cx + along; z = t; }
                case SOUTH -> { x = cx + along; z = depth - 1 - t; }
                case WEST -> { x = t; z = cz + along; }
                default -> { x = width - 1 - t; z = cz + along; }
            }
            // The order x, z, facing is what stash() casts back: Integer, Integer, Face.
            chosen.add(new Object[]{x, z, Look.opposite(wall)});
        }
        return chosen;
    }

    // ========================================================== shape

    @Override
    public List<LootSpot> stash() {
        List<LootSpot> spots = new ArrayList<>();
        for (Map.Entry<Socket, Alcove> alcove : alcoves.entrySet()) {
            if (alcove.getValue() == Alcove.STASH) {
                // This is the same floor spot furnishBlind puts the stash part on, so the loot and
                // the prop coincide.
                int[] at = socketFloor(alcove.getKey(), recess() - 1);
                // Y 65 is one above the floor at 64. These extra spots are always AISLE tier,
                // while placeLoot uses the room's tier.
                spots.add(new LootSpot(at[0], 65, at[1], LootSpot.LootTier.AISLE,
                        Look.opposite(alcove.getKey().side())));
            }
        }
        for (Object[] cell : belongings) {
            spots.add(new LootSpot((Integer) cell[0], 65, (Integer) cell[1],
                    LootSpot.LootTier.AISLE, (Face) cell[2]));
        }
        return spots;
    }

    /**
     * The court's top layer is h 32, which is BEAM + 2, the coffer layer above the recess.
     */
    @Override
    public int ceilingY() { return 96; }

    @Override
    protected int neglect() { return 130; }

    /**
     * This leaves room below the pit, whose cobble floor is at 58 (h -6), with the shaft open from
     * 59 to 63.
     */
    @Override
    public int lowestY()    { return 55; }

    @Override
    protected Look interior(int lx, int ly, int lz) {
        // The floor is at y 64, so h 0 is the floor layer and negative h lies beneath it.
        int h = ly - FLOOR_Y;
        int fx = foldX(lx), fz = foldZ(lz);

        if (h < 0) return underfoot(fx, fz, h);

        // Depths count inward from REACH. A folded coordinate of 40 gives depth 0, and 26 gives
        // the court edge at 14.
        int inX = REACH - fx, inZ = REACH - fz;
        if (inX < WALK && inZ < WALK) return BRICK;            // solid corner
        if (inX >= COURT && inZ >= COURT) return court(fx, fz, h);
        if (inX >= WALK && inX <= WALK_OUT && inZ >= WALK && inZ <= WALK_OUT) {
            return walkCorner(inX - WALK, inZ - WALK, h);      // where two walkways meet
        }
        // Only depth (13, 13) reaches here; smaller equal depths are claimed by the checks above.
        if (inX == ARCADE && inZ == ARCADE) return pier(h);   // the corner pier of the arcade

        // Ties where inX equals inZ never reach this point. Depths below 8, from 8 to 12, at 13
        // and from 14 are all returned above, so each remaining spot belongs to exactly one wing.
        boolean alongX = inZ < inX;
        int in = alongX ? inZ : inX;
        int along = alongX ? fx : fz;
        int real = alongX ? lx : lz;
        int middle = alongX ? cx : cz;
        int bay = bayOf(along);
        // For non-negative along, bayOf rounds to the nearest multiple of 6, with the midpoint
        // going up. Along 8 gives bay 6 and u 2; along 9 gives bay 12 and u 3. So piers fall
        // wherever along is 3 past a multiple of 6.
        int u = Math.abs(along - bay);   // distance from the bay centre; HALF_BAY is the pier
        // across is taken on the unfolded coordinate and shifted so the bay centre reads 2. In the
        // aisle bay of 24, real = middle + 25 and real = middle - 23 both give 3. It therefore
        // runs the same way in mirrored wings, which is why low is a fixed WEST or NORTH.
        int across = real - (real >= middle ? middle + bay : middle - bay) + 2;
        Face low = alongX ? Face.WEST : Face.NORTH;

        if (h == 0) return ringFloor(in, bay, u);
        if (in < FRONT) return bay == AISLE ? aisle(across, h, low) : cell(u, h);
        if (in == FRONT) return front(bay, u, across, h, low, alongX);
        if (in <= WALK_OUT) return walkway(in - WALK, u, across, h);
        return arcade(u, across, h, low, alongX);
    }

    /** The bay centre nearest to a coordinate: bays are centred on multiples of the pitch. */
    private static int bayOf(int along) { return (along + HALF_BAY) / PITCH * PITCH; }

    /** Below the floor: the open pit at the centre, solid elsewhere. */
    private static Look underfoot(int fx, int fz, int h) {
        boolean pit = fx <= PIT_HALF && fz <= PIT_HALF;
        if (pit && h >= -PIT) return Look.AIR;       // down the shaft
        if (pit && h == -PIT - 1) return COBBLE;     // and its floor
        return BRICK;
    }

    /** A cell: open up to CELL_TOP, with solid piers between cells. */
    private static Look cell(int u, int h) {
        if (u == HALF_BAY) return BRICK;             // the solid pier between cell fronts
        return h <= CELL_TOP ? Look.AIR : BRICK;
    }

    /** The aisle bay: a doorway profile with its chamfer, solid around it. */
    private static Look aisle(int across, int h, Face low) {
        if (Door.inProfile(across, h)) return Look.AIR;
        Look chamfer = Door.chamfer(across, h, Look.Stone.POLISHED, low);
        return chamfer != null ? chamfer : BRICK;
    }

    /** The cell fronts: piers, a doorway with a jamb, and grilles. */
    private static Look front(int bay, int u, int across, int h, Face low, boolean alongX) {
        if (u == HALF_BAY) return pilaster(h);
        if (bay == AISLE) return aisle(across, h, low);
        if (h <= CELL_TOP) {
            if (u == 0 && h <= DOOR_TOP) return Look.AIR;                  // the doorway
            if (u == 1 && h <= DOOR_TOP) return POLISHED;                  // its jamb
            return grille(alongX);
        }
        return h == CELL_TOP + 1 ? POLISHED : BRICK;                       // the sill, then the wall
    }

    /** Iron bars joined along the wall they stand in. */
    private static Look grille(boolean alongX) {
        return alongX ? Look.bars(false, true, false, true) : Look.bars(true, false, true, false);
    }

    /** The pier between cell fronts, banded at the floor and at the sill. */
    private static Look pilaster(int h) {
        return h == 1 || h == CELL_TOP + 1 ? CHISELED : h <= CELL_TOP ? POLISHED : BRICK;
    }

    /** The walkway between the cells and the arcade, with openings into the upper storey. */
    private static Look walkway(int w, int u, int across, int h) {
        if (u == HALF_BAY) {
            // In the pier row the walkway profile is cut through, with its top course left
            // polished as a lintel. A block is air only where h + 1 is also in the profile.
            if (Door.inProfile(w, h)) return Door.inProfile(w, h + 1) ? Look.AIR : POLISHED;
            return BRICK;
        }
        if (Door.inProfile(w, h) || Door.inProfile(across, h)) return Look.AIR;
        if (u == 0 && w == 2 && h == STRING - 1) return CHISELED;
        // An opening in the upper storey.
        if (w >= PITCH / 2 && u <= 1 && h > UPPER_SILL && h <= UPPER_TOP) return Look.AIR;
        // An upper opening needs w of 3 or 4 (the half nearer the court), u of 0 or 1, and h from
        // 14 to 17.
        return BRICK;
    }

    /** Where two walkways meet at a corner. */
    private static Look walkCorner(int wx, int wz, int h) {
        if (h == 0) {
            int off = Math.abs(wx - 2) + Math.abs(wz - 2);
            // Manhattan distance from the walkway centre (2, 2): the centre is chiseled and its
            // four neighbours polished.
            return off == 0 ? CHISELED : off == 1 ? POLISHED : TILE;
        }
        if (Door.inProfile(wx, h) || Door.inProfile(wz, h)) return Look.AIR;
        return wx == 2 && wz == 2 && h == STRING - 1
                ? CHISELED : BRICK;
    }

    /** The arcade facing the court: arches between piers, with the wall face above them. */
    private static Look arcade(int u, int across, int h, Face low, boolean alongX) {
        if (u == HALF_BAY) return pier(h);
        if (Door.inProfile(across, h)) return Look.AIR;
        Look chamfer = Door.chamfer(across, h, Look.Stone.POLISHED, low);
        if (chamfer != null) return chamfer;
        if (Door.keystone(across, h)) return CHISELED;
        if (Door.inRing(across, h)) return POLISHED;
        return face(u, h, alongX);
    }

    /** A pier up to the beam, banded at the string courses. */
    private static Look pier(int h) {
        if (h == 1 || h == 7 || h == STRING || h == STRING_HIGH || h == BEAM) return CHISELED;
        return h < BEAM ? POLISHED : BRICK;
    }

    /** The wall above the arches, with barred windows between the string courses. */
    private static Look face(int u, int h, boolean alongX) {
        if (h == STRING || h == STRING_HIGH) return CHISELED;
        return u <= 1 && h > UPPER_SILL && h <= UPPER_TOP ? grille(alongX) : u <= 2 && h >= UPPER_SILL && h <= UPPER_TOP + 1 ? POLISHED : BRICK;
    }

    /** The floor of the ring around the court. */
    private static Look ringFloor(int in, int bay, int u) {
        // In the cells, the aisle bay gets a polished strip three wide (u up to 1) on paving.
        if (in < FRONT) return bay == AISLE ? (u <= 1 ? POLISHED : PAVING) : TILE;
        if (in == FRONT || in == ARCADE) return POLISHED;          // a threshold under the fronts
        if (u == HALF_BAY) return POLISHED;                // and under each pier
        // This is the walkCorner pattern with w = in - WALK. The chiseled mark sits at depth 10 on
        // the bay centre, with polished blocks beside it.
        int off = u + Math.abs((in - WALK) - 2);
        return off == 0 ? CHISELED : off == 1 ? POLISHED : TILE;
    }

    @Override
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        int h = ly - FLOOR_Y;
        // Slits in the outer wall, lined up with the cell bays.
        if (into == 0 && h >= DOOR_TOP + 1 && h <= DOOR_TOP + 2) {
            // The folded coordinate along the side gives all four quarters matching slits.
            int a = (side == Face.NORTH || side == Face.SOUTH) ? foldX(lx) : foldZ(lz);
            // Slits go at bays 0, 6, 12, 18 and 30, the bays cells() furnishes, at h 4 and 5. The
            // aisle bay gets none.
            if (a <= 32 && a % PITCH == 0 && a != AISLE) return Look.AIR;
        }
        return BRICK;
    }

    /** Polished in line with the aisles, paving elsewhere. */
    @Override
    protected Look floorAt(int lx, int lz) {
        Face side = sideOf(lx, lz);
        int along = (side == Face.NORTH || side == Face.SOUTH) ? foldX(lx) : foldZ(lz);
        // A strip three wide centred on the aisle: along 23 to 25.
        return Math.abs(along - AISLE) <= 1 ? POLISHED : PAVING;
    }

    /** The open court: empty up to the beams, with a grid of beams and a coffered ceiling above. */
    private static Look court(int fx, int fz, int h) {
        if (h == 0) return courtFloor(fx, fz);
        if (h < BEAM) return Look.AIR;
        // Beams fall over folded positions 3, 9, 15 and so on, the same offsets as the piers.
        boolean beamX = fx % PITCH == HALF_BAY;
        boolean beamZ = fz % PITCH == HALF_BAY;
        if (h == BEAM) {
            if (beamX && beamZ) return CHISELED;
            return beamX || beamZ ? POLISHED : Look.AIR;
        }
        if (beamX || beamZ) return BRICK;
        int ox = Math.abs(fx - bayOf(fx)), oz = Math.abs(fz - bayOf(fz));
        // A 3 by 3 recess over each bay centre, one layer above the beam.
        if (h == BEAM + 1) return ox <= 1 && oz <= 1 ? Look.AIR : BRICK;   // a recess over each bay
        return ox == 0 && oz == 0 ? CHISELED : BRICK;
    }

    /** The court's floor: a polished centre, then bands under the beams. */
    private static Look courtFloor(int fx, int fz) {
        int d = Math.max(fx, fz);
        // A 5 by 5 polished centre (folded 0 to 2) with a chiseled border at 3, then tile with
        // polished bands where the beams fall.
        if (d < PITCH / 2) return POLISHED;
        if (d == PITCH / 2) return CHISELED;
        boolean bx = fx % PITCH == HALF_BAY, bz = fz % PITCH == HALF_BAY;
        if (bx && bz) return CHISELED;
        return !bx && !bz ? TILE : POLISHED;
    }

    // ====================================================== furnishing

    @Override
    protected void furnish(Kit kit) {
        cells(kit);
        aisles(kit);
        walkways(kit);
        upperCells(kit);
        oubliette(kit);
        cages(kit);
        furnishCourt(kit);
    }

    /** Places a look at a spot on the north ring, mirrored into all four quarters. */
    private void northRing(Kit kit, Look look, int along, int in, int h) {
        kit.mirror4(look, cx + along, FLOOR_Y + h, wallThickness() + in);
    }

    private void westRing(Kit kit, Look look, int along, int in, int h) {
        // mirroredX().turned(3) reorients a look given for the north ring, so the same arguments
        // serve the west ring.
        kit.mirror4(look.mirroredX().turned(3), wallThickness() + in, FLOOR_Y + h, cz + along);
    }

    private void ring(Kit kit, Look look, int along, int in, int h) {
        northRing(kit, look, along, in, h);
        westRing(kit, look, along, in, h);
    }

    /** Places a part on the north and west rings, mirrored into all four quarters. */
    private void ringPart(Kit kit, Part part, int along, int in) {
        int t = wallThickness();
        kit.mirror4(part, cx + along, 65, t + in, Face.SOUTH);
        kit.mirror4(part, t + in, 65, cz + along, Face.EAST);
    }

    private void cells(Kit kit) {
        for (int bay = 0; bay <= 32; bay += PITCH) {
            if (bay == AISLE) continue;
            // The bay picks the part: 0 a basin, 12 a bunk, 30 a cage, and 6 and 18 chained.
            Part part = switch (bay / PITCH) {
                case 0 -> CELL_BASIN;
                case 2 -> CELL_BUNK;
                case 5 -> CELL_CAGE;
                default -> CELL_CHAINED;
            };
            ringPart(kit, part, bay, 0);
            // Candles in each cell and a skull over the walkway.
            ring(kit, Look.candles(2, Look.Dye.PLAIN), bay, -1, DOOR_TOP + 1);
            // The flag alternates per bay and is true for bays 6 and 18. The skull sits at depth
            // 8, h 9.
            ring(kit, Look.wallSkull(Face.NORTH, (bay / PITCH) % 2 == 1), bay, WALK, CELL_TOP + 3);
        }
    }

    private void aisles(Kit kit) {
        ring(kit, Look.sconce(Face.WEST), AISLE - 2, 3, DOOR_TOP + 1);
        ring(kit, Look.sconce(Face.EAST), AISLE + 2, 3, DOOR_TOP + 1);
        // Grates in the aisle walls.
        for (int in = 1; in <= PITCH - 1; in += PITCH - 2) {
            // The loop runs only for depths 1 and 5 (1, then 1 + 4; 9 passes PITCH - 1).
            ring(kit, Look.grate(Face.EAST, false, true), AISLE - 3, in, 2);
            ring(kit, Look.grate(Face.WEST, false, true), AISLE + 3, in, 2);
        }
    }

    private void walkways(Kit kit) {
        // Along 3, 9, ..., 27 are pier positions, so each sconce is on a pier.
        for (int along = HALF_BAY; along < 30; along += PITCH) {
            ring(kit, Look.sconce(Face.NORTH), along, WALK, DOOR_TOP + 1);
        }
        // Chandeliers over the walkways by the aisles and near the corners.
        int mid = 10;
        // mid = 10 is the walkway centre, WALK + 2. Chandeliers go at along 24 and 30, and only
        // the aisle one is repeated on the west ring.
        for (int along : new int[]{AISLE, REACH - mid}) {
            int lx = cx + along, lz = wallThickness() + mid;
            // Y 71 is h 7, one above the cell tops.
            for (int[] at : fourWays(lx, lz)) hang(kit, Look.CHANDELIER, at[0], 71, at[1]);
            if (along == AISLE) {
                for (int[] at : fourWays(wallThickness() + mid, cz + along)) {
                    hang(kit, Look.CHANDELIER, at[0], 71, at[1]);
                }
            }
        }
    }

    private void upperCells(Kit kit) {
        // Bones in every other upper cell.
        for (int bay = 0; bay <= AISLE; bay += PITCH) {
            // Bones go at bays 0, 12 and 24, at depth 11 and h 14, inside the upper opening that
            // walkway() cuts.
            if ((bay / PITCH) % 2 == 0) ring(kit, Look.bonesWall(Face.NORTH), bay, 11, UPPER_SILL + 1);
        }
    }

    private void oubliette(Kit kit) {
        // Grates around the pit's mouth, then a rail with braziers at its corners.
        for (int dz = -1; dz <= 1; dz++) {
            for (int dx = -1; dx <= 1; dx++) {
                // The eight blocks around the centre get grates facing inward. The centre is left
                // to the chain placed below, which passes through y 64.
                if (dx != 0 || dz != 0) kit.put(Look.grate(dz != 0 ? (dz < 0 ? Face.SOUTH : Face.NORTH)
                        : (dx < 0 ? Face.EAST : Face.WEST), true, false), cx + dx, FLOOR_Y, cz + dz);
            }
        }
        // A square of side 7 at distance 3. The corners take braziers, and the sides take rails
        // joined along their run.
        for (int d = -RAIL; d <= RAIL; d++) {
            for (int[] at : new int[][]{{d, -RAIL}, {d, RAIL}, {-RAIL, d}, {RAIL, d}}) {
                int lx = cx + at[0], lz = cz + at[1];
                if (Math.abs(at[0]) == RAIL && Math.abs(at[1]) == RAIL) {
                    kit.put(Props.BRAZIER_STAND, lx, 65, lz, Face.SOUTH);
                } else if (Math.abs(at[1]) == RAIL) {
                    kit.put(RAIL_X, lx, 65, lz);
                } else {
                    kit.put(RAIL_Z, lx, 65, lz);
                }
            }
        }
        // A chain down the middle, with a chandelier and bones below.
        for (int y = 62; y <= 95; y++) kit.put(Look.CHAIN, cx, y, cz);
        // The chandelier hangs at 61 inside the shaft, under a chain running from 62 to 95. The
        // bones lie at 59, on the shaft's cobble floor at 58.
        kit.put(Look.CHANDELIER, cx, 61, cz);
        kit.put(Look.bones(Face.EAST), cx - 1, 59, cz + 1);
        kit.put(Look.bones(Face.WEST), cx + 1, 59, cz - 1);
    }

    private static final Look RAIL_X = Look.wall(Look.Stone.POLISHED, Look.Join.NONE, Look.Join.LOW,
            Look.Join.NONE, Look.Join.LOW, false);
    private static final Look RAIL_Z = Look.wall(Look.Stone.POLISHED, Look.Join.LOW, Look.Join.NONE,
            Look.Join.LOW, Look.Join.NONE, false);

    /** Hanging cages: {dx, dz, height, occupied}, mirrored into all four quarters. */
    private static final int[][] CAGES = {
            {0, 12, 3, 0}, {12, 0, 3, 0}, {12, 12, 4, 1}, {12, 6, 10, 0}, {6, 12, 10, 0},
            {18, 12, 8, 1}, {12, 18, 8, 1}, {24, 0, 14, 1}, {0, 24, 14, 1}, {24, 6, 18, 0},
            {6, 24, 18, 0}, {24, 12, 12, 1}, {12, 24, 12, 1}, {24, 18, 20, 0}, {18, 24, 20, 0},
            {24, 24, 22, 1}};
    /** Distance of the gibbets from the centre. */
    private static final int GIBBET       = 20;

    private void cages(Kit kit) {
        // dx equal to dz faces SOUTH; only dx > dz faces EAST.
        for (int[] c : CAGES) cage(kit, c[0], c[1], c[2], c[3] == 1, c[0] > c[1] ? Face.EAST : Face.SOUTH);
    }

    private void cage(Kit kit, int dx, int dz, int h, boolean occupied, Face facing) {
        // The lower half sits at 64 + h, the upper half one above, and the chain starts two above.
        // For example, h 22 gives 86, 87 and a chain from 88.
        int lx = cx - dx, lz = cz - dz;
        kit.mirror4(Look.cage(facing, false, occupied), lx, FLOOR_Y + h, lz);
        kit.mirror4(Look.cage(facing, true, occupied), lx, FLOOR_Y + h + 1, lz);
        // Chains use fourWays, so a spot on an axis is chained once, and each column stops at its
        // own first solid block.
        for (int[] at : fourWays(lx, lz)) chainUp(kit, at[0], FLOOR_Y + h + 2, at[1]);
    }

    private void furnishCourt(Kit kit) {
        // A gibbet on each axis.
        kit.mirror4(GIBBET_POST, cx, 65, cz - GIBBET, Face.SOUTH);
        kit.mirror4(GIBBET_POST, cx - GIBBET, 65, cz, Face.EAST);
        // Chandeliers over the court.
        for (int[] at : new int[][]{{PITCH, PITCH + 12}, {PITCH + 12, PITCH}}) {
            // Offsets (6, 18) and (18, 6) at y 68, which is h 4.
            for (int[] p : fourWays(cx - at[0], cz - at[1])) hang(kit, Look.CHANDELIER, p[0], 68, p[1]);
        }
        // Braziers in the court's corners.
        kit.mirror4(Props.BRAZIER_STAND, cx - WALK_OUT - PITCH, 65, cz - WALK_OUT - PITCH, Face.SOUTH);

        // Sconces, a stair cornice under the beam, and bones along the court's faces.
        for (int along = HALF_BAY; along < REACH - ARCADE; along += PITCH) {
            // Along takes 3, 9, 15 and 21, pier positions below 27. The cornice sits at h 29, just
            // under the beam. Bones go only at 9 and 21.
            ring(kit, Look.sconce(Face.NORTH), along, COURT, DOOR_TOP + 1);
            ring(kit, Look.stair(Look.Stone.POLISHED, Face.NORTH, true), along, COURT, BEAM - 1);
            if ((along / PITCH) % 2 == 1) ring(kit, Look.bonesWall(Face.NORTH), along, COURT, 1);
        }
    }

    /** A lamp with a chain up to the first solid block. */
    private void hang(Kit kit, Look lamp, int lx, int y, int lz) {
        kit.put(lamp, lx, y, lz);
        chainUp(kit, lx, y + 1, lz);
    }

    private void chainUp(Kit kit, int lx, int from, int lz) {
        // The chain stops at the first non-air massing block or at ceilingY, so a column with
        // nothing solid gets chain up to 96.
        for (int y = from; y <= ceilingY(); y++) {
            if (!massing(lx, y, lz).isAir()) return;
            kit.put(Look.CHAIN, lx, y, lz);
        }
    }

    /** A spot and its mirrors across the centre lines, without duplicates on an axis. */
    private int[][] fourWays(int lx, int lz) {
        int mx = 2 * cx - lx, mz = 2 * cz - lz;
        // A spot on both centre lines is its own mirror, and one on a single line has one mirror.
        // This keeps duplicates out.
        if (lx == cx && lz == cz) return new int[][]{{lx, lz}};
        if (lx == cx) return new int[][]{{lx, lz}, {lx, mz}};
        if (lz == cz) return new int[][]{{lx, lz}, {mx, lz}};
        return new int[][]{{lx, lz}, {mx, lz}, {lx, mz}, {mx, mz}};
    }

    @Override
    protected void furnishBlind(Kit kit, Socket socket) {
        int[] back = socketFloor(socket, recess() - 1);
        // A socket without an entry falls back to CHAINED.
        Part part = switch (alcoves.getOrDefault(socket, Alcove.CHAINED)) {
            case STASH -> STASH_IN_ALCOVE;
            case CHAINED -> CHAINED_IN_ALCOVE;
            case HEAP -> HEAP_IN_ALCOVE;
            case SHRINE -> Props.SKULL_SHRINE;
            case RACK -> RACK_IN_ALCOVE;
            case FALLEN -> FALLEN_IN_ALCOVE;
        };
        kit.put(part, back[0], 65, back[1], Look.opposite(socket.side()));
    }

    // ================================================== the kits

    /** A chain lying along X, used as shackles. */
    private static final Look SHACKLE = Look.chain(Look.Axis.X);

    /** Bones on the wall, shackles, and skulls in the front corners. */
    private static final Part CELL_CHAINED = Part.named("chained in a cell")
            .key('b', Look.bonesWall(Face.NORTH)).key('=', SHACKLE).key('k', Look.skull(0, false))
            .layer("..b..", ".....", ".....", ".....", "k...k")
            .layer(".....")
            .layer(".=.=.")
            .layer(".....").layer(".....").layer(".....")
            .anchor(2, 0, 0).build();

    /** A stone bunk with bones, candles and shackles. */
    private static final Part CELL_BUNK = Part.named("bunk in a cell")
            .key('s', Look.slab(Look.Stone.POLISHED, true)).key('B', Look.bones(Face.EAST))
            .key('=', SHACKLE).key('c', Look.candles(1, Look.Dye.PLAIN))
            .layer("sssss", "sssss")
            .layer("..B..", "c...c")
            .layer("=====")
            .layer(".....").layer(".....").layer(".....")
            .anchor(2, 0, 0).build();

    /** A basin between skulls, with bones and shackles. */
    private static final Part CELL_BASIN = Part.named("basin in a cell")
            .key('o', Look.BASIN).key('k', Look.skull(0, false))
            .key('B', Look.bones(Face.NORTH)).key('=', SHACKLE)
            .layer(".kok.", ".....", ".....", "..B..").layer(".....").layer("=...=")
            .anchor(2, 0, 0).build();

    /** An occupied cage hanging on a chain, with skulls below. */
    private static final Part CELL_CAGE = Part.named("cage in a cell")
            .key('l', Look.cage(Face.SOUTH, false, true)).key('u', Look.cage(Face.SOUTH, true, true))
            .key('|', Look.CHAIN).key('k', Look.skull(0, true))
            .layer(".....", ".....", ".....", ".....", "k...k").layer(".....", ".....", ".....", "..l..")
            .layer(".....", ".....", ".....", "..u..").layer(".....", ".....", ".....", "..|..")
            .layer(".....", ".....", ".....", "..|..").layer(".....", ".....", ".....", "..|..")
            .anchor(2, 0, 0).build();

    /** A post with an arm, hanging an occupied cage over a skull. */
    private static final Part GIBBET_POST = Part.named("gibbet")
            .key('C', CHISELED).key('P', POLISHED)
            .key('s', Look.slab(Look.Stone.POLISHED, true))
            .key('l', Look.cage(Face.SOUTH, false, true)).key('u', Look.cage(Face.SOUTH, true, true))
            .key('|', Look.CHAIN).key('k', Look.skull(0, false))
            .layer("C", ".", "k")
            .layer("P", ".", ".")
            .layer("P", ".", ".")
            .layer("P", ".", "l")
            .layer("P", ".", "u")
            .layer("P", ".", "|")
            .layer("C", "s", "s")
            .anchor(0, 0, 0).build();

    /** Bones on the wall between candles, with shackles above. */
    private static final Part CHAINED_IN_ALCOVE = Part.named("chained in an alcove")
            .key('b', Look.bonesWall(Face.NORTH)).key('c', Look.candles(3, Look.Dye.PLAIN))
            .key('=', SHACKLE)
            .layer("c.b.c").layer(".....").layer(".===.")
            .anchor(2, 0, 0).build();

    private static final Part STASH_IN_ALCOVE = Part.named("stash in an alcove")
            .key('c', Look.candles(3, Look.Dye.PLAIN)).key('k', Look.skull(0, false))
            .layer("cc.cc", "k...k")
            .anchor(2, 0, 0).build();

    private static final Part HEAP_IN_ALCOVE = Part.named("heap in an alcove")
            .key('B', Look.bones(Face.EAST)).key('b', Look.bones(Face.WEST))
            .key('k', Look.skull(0, false)).key('K', Look.skull(1, true))
            .key('j', Look.skull(15, false))
            .layer("BkbKB", "j.k..")
            .anchor(2, 0, 0).build();

    private static final Part RACK_IN_ALCOVE = Part.named("rack in an alcove")
            .key('P', POLISHED).key('s', Look.slab(Look.Stone.POLISHED, true))
            .key('B', Look.bones(Face.EAST)).key('=', SHACKLE)
            .key('k', Look.skull(0, false))
            .layer("PsssP", ".....")
            .layer("=.B.=", ".....")
            .anchor(2, 0, 0).build();

    private static final Part FALLEN_IN_ALCOVE = Part.named("fallen alcove")
            .key('C', COBBLE).key('S', Look.slab(Look.Stone.COBBLE, false))
            .key('k', Look.skull(3, false))
            .layer("CCSCS", "S.k.S")
            .layer("SC...", ".....")
            .anchor(2, 0, 0).build();

    // =============================================================== loot

    /** Of the four spots around the centre, the one furthest from the nearest door. */
    private int[] furthestLowered() {
        int[][] spots = {{cx, cz - LOWERED_RING}, {cx, cz + LOWERED_RING}, {cx - LOWERED_RING, cz}, {cx + LOWERED_RING, cz}};
        int[] best = spots[0];
        int furthest = -1;
        for (int[] spot : spots) {
            // Distances are Manhattan. With no doors every spot keeps MAX_VALUE, and the first,
            // north of the centre, wins.
            int nearest = Integer.MAX_VALUE;
            for (Door door : doors) {
                int[] inside = insideDoor(door);
                nearest = Math.min(nearest, Math.abs(spot[0] - inside[0]) + Math.abs(spot[1] - inside[1]));
            }
            // Strict > keeps the earlier spot on a tie, in the order north, south, west, east.
            if (nearest > furthest) { furthest = nearest; best = spot; }
        }
        return best;
    }

    @Override
    protected List<LootSpot> placeLoot() {
        int lx = offering[0], lz = offering[1];
        return List.of(new LootSpot(lx, 65, lz, tier, openingFrom(lx, 65, lz)));
    }

    @Override
    protected MobSpot.Watch watchAt(int lx, int lz) {
        return posted(lx, lz, inCell(lx, lz) ? 64 : 16) ? MobSpot.Watch.PATROL : null;
    }

    /** Whether a spot lies inside a cell, outside the aisle bays and off the piers. */
    private boolean inCell(int lx, int lz) {
        int inX = REACH - foldX(lx), inZ = REACH - foldZ(lz);
        // Nothing at the depth of the fronts or beyond, or in a solid corner, is a cell.
        if (Math.min(inX, inZ) >= FRONT || (inX < WALK && inZ < WALK)) return false;
        // The same wing choice as interior: inZ < inX.
        int along = inZ < inX ? foldX(lx) : foldZ(lz);
        int bay = bayOf(along);
        // u below 3 keeps the piers out. Along 9 gives bay 12 and u 3, so it is not a cell.
        return bay != AISLE && Math.abs(along - bay) < HALF_BAY;
    }
}
