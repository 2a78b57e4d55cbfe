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
 * The gatehouse: a groin-vaulted hall on a grid of piers, with arcades along the centre lines,
 * blind arches cut into the walls, and benches, banners and braziers around the edges.
 */
public final class GatehouseRoom extends RoomShape {

    /** Inner and outer face of the pier band, as distance from the centre line. */
    private static final int PIER_IN = 5;

    private static final int PIER_OUT = 7;
    /** Distance from the centre line where the outer bays begin. */
    private static final int SIDE = 8;
    /** Height above the floor where the vaults spring. */
    private static final int SPRING = 9;

    /**
     * Sized SIDE + 1 to fit the nine columns that bayIndex gives the central bay. BLIND, at five
     * wide, fits the wall offsets 10..14 it is cut into.
     */
    private static final Profile BAY = Profile.pointed(SIDE + 1);
    /** The narrower arch cut blind into the walls. */
    private static final Profile BLIND = Profile.pointed(SIDE - 3);

    private static final Look BRICK = Look.full(Look.Stone.BRICK);
    /** Piers, reveals and trim. */
    private static final Look POLISHED = Look.full(Look.Stone.POLISHED);
    /** Capitals and the boss where the groin meets. */
    private static final Look CHISELED = Look.full(Look.Stone.CHISELED);

    public GatehouseRoom(int width, int depth, long seed, List<Door> doors, List<Socket> sockets,
            LootSpot.LootTier tier) {
        super(width, depth, seed, doors, sockets, tier);
    }

    /**
     * The floor is at y 64, so the vault springs at y 73.
     */
    @Override
    public int ceilingY() {
        // The apex of a vault, with a block to spare above it.
        return FLOOR_Y + SPRING + BAY.rise() + 2;
    }

    @Override
    protected int neglect() {
        return 50;
    }

    /**
     * The column within a bay that a centre offset falls in on one axis: the central bay spans
     * offsets up to {@code PIER_IN - 1} either side, the outer bays start at {@link #SIDE}, and -1
     * marks the pier band between them.
     */
    private static int bayIndex(int s) {
        // Example: offsets -4..4 give 0..8, offsets 5..7 give -1, and 8 and -8 both give 0, so the
        // outer bays mirror about the centre.
        int d = Math.abs(s);
        if (d <= PIER_IN - 1) {
            return s + PIER_IN - 1;
        }
        return d >= SIDE ? d - SIDE : -1;
    }

    /** The face a chamfer steps down toward, by which side of the centre the point lies on. */
    private static Face lowEnd(int s, boolean alongX) {
        // In the outer bays u counts away from the centre, so on the negative side it runs against
        // the axis and the faces swap. The central bay counts with the axis, like the positive
        // side.
        boolean towardIncreasing = s <= -SIDE;
        if (alongX) {
            return towardIncreasing ? Face.EAST : Face.WEST;
        }
        return towardIncreasing ? Face.SOUTH : Face.NORTH;
    }

    @Override
    protected Look interior(int lx, int ly, int lz) {
        int h = ly - FLOOR_Y;
        if (h < 0) {
            return BRICK;
        }
        int sx = lx - cx;
        int sz = lz - cz;

        if (h == 0) {
            return floor(Math.abs(sx), Math.abs(sz));
        }
        if (h >= ceilingY() - FLOOR_Y) {
            return BRICK;
        }

        int ux = bayIndex(sx);
        int uz = bayIndex(sz);

        // Where both offsets fall in the pier band the block is solid pier. Where only one does,
        // the block belongs to an arcade bridging the band.
        if (ux < 0 && uz < 0) {
            return pier(h);
        }
        int a = h - SPRING;
        if (ux < 0) {
            return arcade(uz, a, Math.abs(sx), sz, false);
        }
        if (uz < 0) {
            return arcade(ux, a, Math.abs(sz), sx, true);
        }
        // Two vaults cross here, so a block is open wherever either one is open.
        if (BAY.open(ux, a) || BAY.open(uz, a)) {
            return Look.AIR;
        }
        // The boss at the centre of the groin.
        if (ux == BAY.span() / 2 && uz == BAY.span() / 2 && a == BAY.rise() + 1) {
            return CHISELED;
        }
        if (onGroin(BAY.openTo(ux), BAY.openTo(uz), a)) {
            return POLISHED;
        }
        return BRICK;
    }

    /** True for the diagonal ribs, where the soffits of the two crossing vaults meet. */
    private static boolean onGroin(int across, int along, int a) {
        return a == Math.max(across, along) + 1 && Math.abs(across - along) <= 1;
    }

    /** A pier: chiseled bands at heights 1 and 8, polished up to the springing, brick above. */
    private static Look pier(int h) {
        if (h == 1 || h == 8) {
            return CHISELED;
        }
        return h < SPRING ? POLISHED : BRICK;
    }

    /**
     * An arcade between two piers: the arch opening, chamfers at its shoulders, and a polished
     * reveal on the pier faces just above the soffit.
     */
    private Look arcade(int u, int a, int depth, int signed, boolean alongX) {
        if (BAY.open(u, a)) {
            return Look.AIR;
        }
        int c = BAY.chamfer(u, a);
        if (c != 0) {
            Face low = lowEnd(signed, alongX);
            return Look.stair(Look.Stone.POLISHED, c < 0 ? low : Look.opposite(low), true);
        }
        // Depths 5 and 7 are the inner and outer faces of the pier band. The reveal takes any
        // block directly or diagonally above an open soffit block.
        boolean face = depth == PIER_IN || depth == PIER_OUT;
        if (face && a >= 0 && (BAY.open(u, a - 1) || BAY.open(u - 1, a - 1) || BAY.open(u + 1, a - 1))) {
            return POLISHED;
        }
        return BRICK;
    }

    /**
     * The floor pattern: a rosette in the central bay, paving-edged tiled squares in the outer
     * bays, and polished stone under the piers.
     */
    private static Look floor(int dx, int dz) {
        if (dx < PIER_IN && dz < PIER_IN) {
            // Only the centre block is chiseled. At (4,3) the distance is 5, so tile fills the
            // corners, while the axes and diagonals form polished spokes.
            double d = Math.sqrt(dx * dx + dz * dz);
            if (d < 1.0) {
                return CHISELED;
            }
            if (d > 4.5) {
                return Look.full(Look.Stone.TILE);
            }
            return (dx == 0 || dz == 0 || dx == dz) ? POLISHED : Look.full(Look.Stone.PAVING);
        }
        if (bayIndex(dx) >= 0 && bayIndex(dz) >= 0) {
            int ux = bayIndex(dx);
            int uz = bayIndex(dz);
            // The rim falls at offsets 8 and 16 in the outer bays. In the arms beside the centre
            // it falls at offset 4, where bayIndex gives 8.
            boolean rim = ux == 0 || ux == SIDE || uz == 0 || uz == SIDE;
            return rim ? Look.full(Look.Stone.PAVING) : Look.full(Look.Stone.TILE);
        }
        return POLISHED;
    }

    /** The inner face of the walls: blind arches, trim courses and pilasters behind the piers. */
    @Override
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        int h = ly - FLOOR_Y;
        // Only the face row is detailed; deeper wall blocks stay brick.
        if (into != 0) {
            return BRICK;
        }
        int d = Math.abs(along - (side == Face.NORTH || side == Face.SOUTH ? cx : cz));

        // The blind arch, with its polished reveal.
        if (d >= 10 && d <= 14) {
            // u runs 0..4 across the arch, which springs at h 5. This is checked before the trim
            // courses, so the opening cuts through the h 8 course while the h 1 course runs
            // beneath it.
            int u = d - 10;
            int a = h - 5;
            if (h >= 2 && BLIND.open(u, a)) {
                return Look.AIR;
            }
            if (h >= 2 && a >= 0 && (BLIND.open(u, a - 1) || BLIND.open(u - 1, a - 1) || BLIND.open(u + 1, a - 1))) {
                return POLISHED;
            }
        }
        if (h == 1) {
            return POLISHED;
        }
        if (h == 8) {
            return CHISELED;
        }
        // Offsets 5..7 line up with the pier band and stop below the springing at 9.
        if (d >= PIER_IN && d <= PIER_OUT && h < SPRING) {
            return POLISHED; // pilasters behind the piers
        }
        return BRICK;
    }

    /**
     * Seven stairs anchored on the fourth, so the bench centres on its given position.
     */
    private static final Part BENCH = Part.named("bench")
            .key('s', Look.stair(Look.Stone.POLISHED, Face.NORTH, false)).layer("sssssss").anchor(3, 0, 0).build();

    @Override
    protected void furnish(Kit kit) {
        int edge = cx - wallThickness();

        // A chandelier hung by a chain up to the vault.
        kit.put(Look.CHANDELIER, cx, 73, cz);
        // The chandelier hangs at the springing height, y 73. The chain climbs from just above it
        // until the first solid block of the vault.
        for (int y = 74; massing(cx, y, cz).isAir(); y++) {
            kit.put(Look.CHAIN, cx, y, cz);
        }

        // Sconces on the pier faces.
        int mid = 6;
        // Offset 6 is the middle of the pier band. The sconces sit one block out from its inner
        // and outer faces, at h 5.
        kit.mirror4(Look.sconce(Face.EAST), cx + PIER_IN - 1, 69, cz + mid);
        kit.mirror4(Look.sconce(Face.WEST), cx + PIER_OUT + 1, 69, cz + mid);
        kit.mirror4(Look.sconce(Face.SOUTH), cx + mid, 69, cz + PIER_IN - 1);
        kit.mirror4(Look.sconce(Face.NORTH), cx + mid, 69, cz + PIER_OUT + 1);

        int corner = 12;
        kit.mirror4(Props.BRAZIER_STAND, cx + corner, 65, cz + corner, Face.SOUTH);

        // Benches against the walls, under banners.
        kit.mirror4(BENCH, cx + corner, 65, cz + edge, Face.NORTH);
        kit.mirror4(BENCH, cx + edge, 65, cz + corner, Face.WEST);
        kit.mirror4(Look.wallBanner(Look.Dye.BLACK, Face.SOUTH), cx + corner, 70, cz + edge + 1);
        kit.mirror4(Look.wallBanner(Look.Dye.BLACK, Face.EAST), cx + edge + 1, 70, cz + corner);

        // Carpet runners along both centre lines.
        for (int d = PIER_OUT - 2; d <= edge; d++) {
            // Starting at 5 keeps the three-wide runners off the central rosette, which covers
            // offsets below 5.
            for (int w = -1; w <= 1; w++) {
                kit.mirror4(Look.carpet(Look.Dye.RED), cx + w, 65, cz + d);
                kit.mirror4(Look.carpet(Look.Dye.RED), cx + d, 65, cz + w);
            }
        }
    }

    /** A blind socket's recess gets a skull shrine facing into the room. */
    @Override
    protected void furnishBlind(Kit kit, Socket socket) {
        // The block at the back of the recess, with the shrine facing back into the room.
        int[] back = socketFloor(socket, recess() - 1);
        kit.put(Props.SKULL_SHRINE, back[0], 65, back[1], Look.opposite(socket.side()));
    }

    @Override
    protected List<MobSpot> placeWatch() {
        return List.of();
    }
}
