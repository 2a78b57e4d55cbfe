package net.jalvoto.valor_dungeons.worldgen.room;

import java.util.ArrayList;
import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.Variance;
import net.jalvoto.valor_dungeons.worldgen.VaultKind;
import net.jalvoto.valor_dungeons.worldgen.WaySpot;
import net.jalvoto.valor_dungeons.worldgen.kit.Kit;
import net.jalvoto.valor_dungeons.worldgen.kit.Part;
import net.jalvoto.valor_dungeons.worldgen.kit.Profile;

/**
 * A great church: a vaulted nave between arcade bands and two aisles, a crossing tower, and
 * at the far end a domed apse on a dais flanked by two side chapels.
 *
 * <p>Everything is authored in nave coordinates (across = nx, along = nz with the door end
 * at 0, height h above the floor) and mapped into the room's local frame.</p>
 */
public final class CathedralRoom extends RoomShape {

    private static final int WALL = 4;
    private static final int AXIS = WALL + 40;       // nave centreline
    private static final int VESSEL = 13;            // nave half-width
    private static final int BAND_IN = VESSEL + 1;   // inner face of the arcade band
    private static final int BAND_OUT = VESSEL + 6;  // outer face of the arcade band
    /**
     * The aisle spans fx 20–40, with its middle at 30.
     */
    private static final int AISLE_IN = BAND_OUT + 1;
    private static final int AISLE_OUT = AISLE_IN + 20;
    private static final int AISLE_MID = (AISLE_IN + AISLE_OUT) / 2;
    /**
     * A pitch is a 13-block bay plus a 5-block pier gap.
     */
    private static final int PITCH = 18;             // bay pitch
    private static final int FIRST_BAY = WALL;       // first bay starts behind the front wall
    private static final int BAY_SPAN = PITCH - 5;   // open span per bay (13)
    private static final int PIERS = 6;              // piers down each side
    private static final int CROSSING = 5;           // bay under the crossing tower
    private static final int CHAPEL_BAY = 6;
    private static final int APSE_Z = FIRST_BAY + PIERS * PITCH; // 112
    private static final int APSE_R = VESSEL;
    private static final int CHAPEL_Z = APSE_Z + 12;
    private static final int CHAPEL_R = 6;
    /**
     * The steps stand at nz 104–106, and the dais starts at 107.
     */
    private static final int STEPS_Z = APSE_Z - 8;
    private static final int DAIS = 3;

    // Heights above the floor.
    private static final int ARCADE_SPRING = 12;
    private static final int STRING_LOW = 25;
    private static final int STRING_HIGH = 31;
    private static final int VAULT_SPRING = 40;
    private static final int APSE_SPRING = 40;
    private static final int ROOF = 64;
    private static final int AISLE_ROOF = 31;
    private static final int TOWER = 192;            // top of the crossing tower
    private static final int TOWER_COURSE = 32;      // band spacing on the tower
    private static final int APSE_COURSE = 24;
    private static final int PORTAL_SPRING = 18;
    private static final int WEST_CLERESTORY_SPRING = 33;

    private static final Profile ARCADE = Profile.pointed(VESSEL);
    private static final Profile ALONG = Profile.pointed(VESSEL);
    private static final Profile NAVE = Profile.pointed(2 * VESSEL + 1);
    private static final Profile NAVE_RIB = Profile.pointed(2 * VESSEL - 3);
    /**
     * 21 wide, covering fx 20–40 inclusive.
     */
    private static final Profile AISLE = Profile.pointed(AISLE_OUT - AISLE_IN + 1);
    private static final Profile TOMB_ARCH = Profile.pointed(7);
    private static final Profile LANCET = Profile.pointed(5);
    private static final Profile TRIFORIUM = Profile.pointed(3);
    private static final int ROSE_H = ROOF - 13;     // rose window centre on the front wall
    private static final int ROSE_R = 7;

    private static final Look BRICK = Look.full(Look.Stone.BRICK);
    private static final Look POLISHED = Look.full(Look.Stone.POLISHED);
    private static final Look CHISELED = Look.full(Look.Stone.CHISELED);
    private static final Look PAVING = Look.full(Look.Stone.PAVING);
    private static final Look TILE = Look.full(Look.Stone.TILE);

    /** Nave runs along local X rather than Z. */
    private final boolean turned;
    /** Entry on the east/south side, so the nave coordinate runs toward local −x (turned) / −z. */
    private final boolean flipped;
    /** Nave length in its own coordinate. */
    private final int naveAlong;
    /** Vault of each nave bay before the crossing. */
    private final VaultKind[] vaults;

    public CathedralRoom(int width, int depth, long seed, List<Door> doors,
                         List<Socket> sockets,
                         LootSpot.LootTier tier) {
        super(width, depth, seed, doors, sockets, tier);
        // Square rooms run along z.
        turned = width > depth;
        naveAlong = turned ? width : depth;
        Face entry = doors.isEmpty() ? null : doors.get(0).side();
        flipped = entry == (turned ? Face.EAST : Face.SOUTH);
        vaults = chooseVaults(seed);
    }

    /** The first bay is always whole; at least one later bay has fallen. */
    private static VaultKind[] chooseVaults(long seed) {
        // There is one entry per bay before the crossing, bays 0–4. vessel() returns for the
        // crossing bay before indexing. Bay 6 would start at APSE_Z, which section() sends to the
        // apse.
        var kinds = new VaultKind[CROSSING];
        // The seed's low and high 32-bit halves feed the roll separately.
        int low = (int) seed, high = (int) (seed >>> 32);
        int collapsed = 0;
        for (int bay = 0; bay < kinds.length; bay++) {
            // Rolls 0–69 give a quadripartite vault, 70–85 a barrel vault, and 86 and up a
            // collapsed one. Bay 0 ignores its roll.
            int roll = Variance.below(low, bay, high, 91, 100);
            if (bay == 0) {
                kinds[bay] = VaultKind.QUADRIPARTITE;
            } else if (roll < 70) {
                kinds[bay] = VaultKind.QUADRIPARTITE;
            } else if (roll < 86) {
                kinds[bay] = VaultKind.BARREL;
            } else {
                kinds[bay] = VaultKind.COLLAPSED;
                collapsed++;
            }
        }
        if (collapsed == 0) { // force one fallen bay
            // 1 + floorMod(low, 4) is always 1–4, even for a negative seed. So the forced collapse
            // never lands on bay 0.
            kinds[1 + Math.floorMod(low, kinds.length - 1)] = VaultKind.COLLAPSED;
        }
        return kinds;
    }

    /** Local → nave coordinate (front/door end at 0). */
    private int naveX(int lx, int lz) { return turned ? lz : lx; }

    private int naveZ(int lx, int lz) { return alongOf(turned ? lx : lz); }

    /** Nave coordinate → local, for furniture. */
    private int localX(int nx, int nz) { return turned ? alongOf(nz) : nx; }

    private int localZ(int nx, int nz) { return turned ? nx : alongOf(nz); }

    /**
     * This is self-inverse, so the same mapping converts local to nave and back. With naveAlong
     * 130, n 0 maps to 129 and 129 maps back to 0.
     */
    private int alongOf(int n) { return flipped ? naveAlong - 1 - n : n; }

    /** Maps a look authored in the nave frame (stairs, walls, facings) into the local frame. */
    private Look toWorld(Look look) {
        if (!turned) return flipped ? look.mirroredZ() : look;
        return flipped ? look.turned(1) : look.turned(1).mirroredX();
    }

    /** Maps a nave-frame facing into the local frame by way of a sconce's look. */
    private Face toWorld(Face face) {
        return toWorld(Look.sconce(face)).facing;
    }

    @Override public int wallThickness() { return WALL; }

    /**
     * All heights are offsets from the floor at y 64.
     */
    @Override public int ceilingY() { return FLOOR_Y + ROOF; }

    @Override protected int neglect() { return 70; }

    @Override public int highestY() { return FLOOR_Y + TOWER; }

    /** Tower height over the crossing, roof height over the nave, lower over the aisles. */
    @Override public int columnTop(int lx, int lz) {
        int fx = Math.abs(naveX(lx, lz) - AXIS);
        int nz = naveZ(lx, lz);
        // The tower spans pierStart(4) to pierEnd(5), nz 89–111. That is the crossing bay plus the
        // pier gaps on both sides, across the vessel and both arcade bands.
        if (fx <= BAND_OUT && nz >= pierStart(CROSSING - 1) && nz <= pierEnd(CROSSING)) return FLOOR_Y + TOWER;
        // The aisle top is one above AISLE_ROOF, because aisle() fills everything above
        // STRING_HIGH, which equals AISLE_ROOF.
        return fx <= BAND_OUT ? FLOOR_Y + ROOF : FLOOR_Y + AISLE_ROOF + 1;
    }

    @Override protected boolean recessBlind() { return false; }

    /** The plan mirrors across the nave's centreline. */
    @Override public Symmetry symmetry() {
        // When turned, the nave runs along x, so the mirror axis switches.
        return turned ? Symmetry.ACROSS_Z : Symmetry.ACROSS_X;
    }

    /** Bay of a nave coordinate, or −1 in front of the first bay and between bays. */
    private static int bayOf(int nz) {
        if (nz < FIRST_BAY) return -1;
        int k = (nz - FIRST_BAY) / PITCH;
        // A bay is BAY_SPAN blocks followed by a five-block pier gap. nz 4–16 is bay 0, 17–21
        // returns −1, and 22 starts bay 1.
        return (nz - FIRST_BAY) % PITCH < BAY_SPAN ? k : -1;
    }

    private static int bayStart(int bay) { return FIRST_BAY + PITCH * bay; }

    private static int bayMiddle(int bay) { return bayStart(bay) + BAY_SPAN / 2; }

    private static int pierMiddle(int k) { return bayStart(k) + BAY_SPAN + 2; }

    private static int pierStart(int k) { return pierMiddle(k) - 2; }

    private static int pierEnd(int k) { return pierMiddle(k) + 2; }

    @Override protected Look interior(int lx, int ly, int lz) {
        int nx = naveX(lx, lz), nz = naveZ(lx, lz), h = ly - FLOOR_Y;
        Look look = section(nx, nz, h);
        // Only stairs and walls carry an orientation; full blocks look the same in either frame.
        return look.kind == Look.Kind.STAIR || look.kind == Look.Kind.WALL ? toWorld(look) : look;
    }

    /**
     * Nave-frame section: apse, choir aisles and side chapels at the far end; vessel, arcade
     * band and aisles elsewhere.
     */
    private Look section(int nx, int nz, int h) {
        if (h < 0) return BRICK;
        int fx = Math.abs(nx - AXIS);
        if (nz >= APSE_Z) {                   // apse, choir aisles and side chapels
            int dz = nz - APSE_Z;
            if (fx <= BAND_IN && inDisc(fx, dz, APSE_R)) return apse(fx, dz, h);
            if (fx >= AISLE_IN && fx <= AISLE_OUT && nz <= CHAPEL_Z) return aisle(fx, nz, h);
            int cfx = Math.abs(fx - AISLE_MID);
            if (nz > CHAPEL_Z && inDisc(cfx, nz - CHAPEL_Z, CHAPEL_R)) return chapel(cfx, nz - CHAPEL_Z, h);
            if (apseRing(fx, dz)) return apseWall(fx, dz, h);
            return BRICK;
        }
        if (fx <= VESSEL) return vessel(nx, fx, nz, h);
        if (fx <= BAND_OUT) return band(nx, fx, nz, h);
        return aisle(fx, nz, h);
    }

    /** Nave vessel: floor, dais, bay vaults and the crossing tower shaft. */
    private Look vessel(int nx, int fx, int nz, int h) {
        if (h == 0) return navePavement(nx, fx, nz);
        // The dais is checked before the crossing, because the steps and the dais front lie inside
        // the crossing bay (nz 94–106) and in the gap after it.
        Look dais = dais(fx, nz, h);
        if (dais != null) return dais;
        int bay = bayOf(nz);
        // Crossing: open up to the tower's cap.
        if (bay == CROSSING) {
            // The crossing is one shaft, open from h 1 to 191 and capped at TOWER.
            return h >= TOWER ? BRICK : Look.AIR;
        }
        if (h < VAULT_SPRING) return Look.AIR;
        if (h >= ROOF) return towerCourse(h);            // masonry above the vaults
        // NAVE is 27 wide, so u 0–26 covers fx 0–13 on both sides, with u 13 on the axis.
        int u = nx - (AXIS - VESSEL);          // 0 at the left wall
        int a = h - VAULT_SPRING;
        if (bay < 0) {                         // between bays: transverse rib over the pier line
            if (!NAVE.open(u, a)) return BRICK;
            // The rib is three blocks thick, centred on the pier middle. The outer blocks of the
            // five-block gap stay open below the vault line.
            if (Math.abs(nz - pierMiddleOf(nz)) > 1) return Look.AIR;
            // NAVE_RIB is 23 wide, so the rib's opening is inset two blocks from each wall.
            int r = u - 2;                     // rib within a block of the pier middle
            if (r >= 0 && r < NAVE_RIB.span() && NAVE_RIB.open(r, a - 2)) return Look.AIR;
            int c = r >= 0 && r < NAVE_RIB.span() ? NAVE_RIB.chamfer(r, a - 2) : 0;
            if (c != 0) return Look.stair(Look.Stone.POLISHED, c < 0 ? Face.WEST : Face.EAST, true);
            return POLISHED;
        }
        var kind = vaults[bay];
        if (kind == VaultKind.COLLAPSED) return Look.AIR;
        int v = nz - bayStart(bay);
        boolean groin = kind == VaultKind.QUADRIPARTITE;
        // A groined bay is open wherever either section is open. The along profile is 13 wide,
        // matching BAY_SPAN.
        if (NAVE.open(u, a) || (groin && ALONG.open(v, a))) return Look.AIR;
        // The boss sits on the axis at mid-bay, one block above the crown of the across section.
        if (u == VESSEL && v == BAY_SPAN / 2 && a == NAVE.rise() + 1) return CHISELED;
        if (groin && onGroin(NAVE.openTo(u), ALONG.openTo(v), a)) return POLISHED;
        return BRICK;
    }

    /** Tower masonry with a chiselled band every TOWER_COURSE blocks. */
    private static Look towerCourse(int h) {
        // The bands fall at h 64, 96, 128, 160 and 192.
        return h % TOWER_COURSE == 0 ? CHISELED : BRICK;
    }

    /** Quadripartite groin line: on the surface where the two transverse sections cross. */
    private static boolean onGroin(int across, int along, int a) {
        // Only the block one above the higher value is marked, and only where the two differ by at
        // most one, so the groin line is one block thick.
        int surface = Math.max(across, along) + 1;
        return a == surface && Math.abs(across - along) <= 1;
    }

    /** Nave floor: rings in the first bay and the crossing, cobble in fallen bays, paving
     *  down the middle, tile beside it, polished lines and borders. */
    private Look navePavement(int nx, int fx, int nz) {
        int bay = bayOf(nz);
        if (bay < 0) return POLISHED;                        // between bays
        if (bay == 0 || bay == CROSSING) {                   // ringed pavement
            int dz = nz - bayMiddle(bay);
            double d = Math.sqrt(fx * fx + dz * dz);
            if (d <= 1.0) return CHISELED;
            // Rings alternate by rounded distance. d 2.2 rounds to 2 and is polished, d 3.0 is
            // paving, and rings stop at 6.5.
            if (d <= 6.5) return (int) Math.round(d) % 2 == 0 ? POLISHED : PAVING;
        }
        // Rubble stays between fx 4 and 11, clear of the paving strip and the borders. The
        // CROSSING bound keeps the vaults index in range.
        if (bay < CROSSING && vaults[bay] == VaultKind.COLLAPSED
                && fx >= WALL && fx <= VESSEL - 2 && rubble(nx, nz)) {
            return Look.full(Look.Stone.COBBLE);
        }
        // fx 3 is tested before the paving check, so paving covers fx 0–2. That five-block strip
        // is where the red runner lies.
        if (fx == 3 || fx >= VESSEL - 1) return POLISHED;     // polished lines and border
        return fx <= WALL - 2 ? PAVING : TILE;               // paving on the axis, tile beside
    }

    /** Deterministic scatter of fallen stone in collapsed bays. */
    private boolean rubble(int nx, int nz) {
        return Variance.below(nx >> 1, 7, nz >> 1, salt(73), 100) < 46;
    }

    /** Collapsed bays count as ruined across the vessel. */
    @Override public boolean ruined(int lx, int ly, int lz) {
        int nz = naveZ(lx, lz);
        int bay = bayOf(nz);
        // Only the vessel of a collapsed bay counts, not its bands or aisles.
        return bay >= 0 && bay < CROSSING
                && vaults[bay] == VaultKind.COLLAPSED
                && Math.abs(naveX(lx, lz) - AXIS) <= VESSEL;
    }

    /** The steps up to the dais and the dais itself. */
    private Look dais(int fx, int nz, int h) {
        // The dais runs from nz 107 through the pier gap before the apse. The apse disc carries on
        // at the same height.
        if (nz >= STEPS_Z + 3) {                     // the dais: solid block, crowned top
            if (h < DAIS) return BRICK;
            return h == DAIS ? daisTop(fx, nz) : null;
        }
        int step = nz - STEPS_Z;                     // step s stands s + 1 high
        // The three steps stand at nz 104–106.
        if (step < 0 || step > 2) return null;
        if (h <= step) return BRICK;
        return h == step + 1 ? Look.stair(Look.Stone.PAVING, Face.SOUTH, false) : null;
    }

    /** The dais top: a chiselled ring around the waystone, chequer elsewhere. */
    private Look daisTop(int fx, int nz) {
        int dz = nz - wayZ();
        // This is Chebyshev distance 1 from wayZ: a 3×3 chiselled ring with the waystone at its
        // middle.
        if (Math.max(fx, Math.abs(dz)) == 1) return CHISELED;
        // fx is a distance from the axis, so the chequer mirrors across the nave instead of
        // running through it.
        return ((fx + nz) & 1) == 0 ? POLISHED : PAVING;
    }

    /** Arcade band between vessel and aisle: arcade arches, triforium and clerestory lancets
     *  on the nave face, piers between the bays. */
    private Look band(int nx, int fx, int nz, int h) {
        int w = fx - BAND_IN;
        boolean naveFace = w == 0, aisleFace = fx == BAND_OUT;
        if (h == 0) return POLISHED;
        if (h >= ROOF) return towerCourse(h);
        int bay = bayOf(nz);
        if (bay < 0) return pier(nz, h, naveFace);
        int v = nz - bayStart(bay);
        int a = h - ARCADE_SPRING;
        // Arcade arch through the band, with a moulded ring on both faces.
        if (ARCADE.open(v, a)) return Look.AIR;
        int c = ARCADE.chamfer(v, a);
        if (c != 0) return Look.stair(Look.Stone.POLISHED, c < 0 ? Face.NORTH : Face.SOUTH, true);
        if (naveFace || aisleFace) {
            if (v == BAY_SPAN / 2 && a == ARCADE.rise() + 1) return CHISELED;
            if (ring(ARCADE, v, a)) return POLISHED;
        }
        if (naveFace) {
            if (h == STRING_LOW || h == STRING_HIGH || h == VAULT_SPRING) return CHISELED;
            // Triforium openings between the string courses.
            if (h > STRING_LOW && h < STRING_HIGH) {
                int off = Math.abs(v - BAY_SPAN / 2);
                // Offsets fold about the bay middle. Off 0–1 map to columns 1 and 0 of the
                // three-wide arch (v 5–7), and off 3–5 to columns 0–2 (v 1–3 and 9–11). Off 2 and
                // 6 carry shafts.
                int col = off <= 1 ? 1 - off : off >= 3 && off <= 5 ? 1 + (off - 4) : -1;
                if (col >= 0 && TRIFORIUM.open(col, h - STRING_LOW - 2)) return Look.AIR;
                if ((off == 2 || off == 6) && h < STRING_HIGH - 2) return POLISHED; // shafts
            }
            // Clerestory lancet with a centre post below its springing.
            if (h > STRING_HIGH && h < VAULT_SPRING) {
                int off = v - BAY_SPAN / 2;
                // This is a five-wide lancet centred on the bay, springing four below
                // VAULT_SPRING, at h 36.
                if (Math.abs(off) <= 2 && LANCET.open(off + 2, h - VAULT_SPRING + 4)) {
                    return off == 0 && h < VAULT_SPRING - 4 ? POLISHED : Look.AIR;
                }
            }
        }
        return BRICK;
    }

    /** Solid blocks bordering an arch's opening. */
    private static boolean ring(Profile profile, int v, int a) {
        if (a < 0 || profile.open(v, a)) return false;
        for (int dv = -1; dv <= 1; dv++) {
            for (int da = -1; da <= 1; da++) {
                // A block is ring if any of its eight neighbours is open at a non-negative height.
                if (profile.open(v + dv, a + da) && a + da >= 0) return true;
            }
        }
        return false;
    }

    /** Pier between arcade bays: plinth and impost bands, a vaulting shaft on the nave face. */
    private Look pier(int nz, int h, boolean naveFace) {
        // h 1 and h 11–12 are chiselled. h 0 never gets here, because band() returns first.
        if (h <= 1 || (h >= 11 && h <= 12)) return CHISELED;    // plinth, impost course
        if (h < 12) return POLISHED;                            // shaft up to the impost
        int off = Math.abs(nz - pierMiddleOf(nz));
        // Vaulting shaft up the nave face.
        if (naveFace && off <= 1) return h == VAULT_SPRING ? CHISELED
                : h < VAULT_SPRING ? POLISHED : BRICK;
        // This is reached only for the pier's outer blocks, since the shaft takes the middle
        // three.
        if (naveFace && (h == STRING_LOW || h == STRING_HIGH || h == VAULT_SPRING)) return CHISELED;
        return BRICK;
    }

    /** Middle of the pier gap a nave coordinate lies in. */
    private static int pierMiddleOf(int nz) {
        // This is only meaningful inside a pier gap. nz 17–21 gives k 0 and middle 19; nz 35–39
        // gives k 1 and middle 37.
        int k = (nz - FIRST_BAY - BAY_SPAN) / PITCH;
        return pierMiddle(k);
    }

    /** Aisle: groined bays, transverse arches between them, pier shafts on the outer wall. */
    private Look aisle(int fx, int nz, int h) {
        if (h == 0) return aislePavement(fx, nz);
        if (h > STRING_HIGH) return BRICK;                    // above the aisle vault
        int w = fx - AISLE_IN;                                // 0 nave … span outer wall
        int bay = bayOf(nz);
        if (h < ARCADE_SPRING) {   // below the springing: open, shafts on the outer wall
            // The outer-wall shafts stand only in pier gaps: polished at h 2–10, chiselled at h 1
            // and 11.
            if (bay < 0 && fx == AISLE_OUT) return h > 1 && h < 11 ? POLISHED : CHISELED;
            return Look.AIR;
        }
        int a = h - ARCADE_SPRING;
        if (bay < 0) {                         // between bays: transverse arch
            if (AISLE.open(w, a - 1)) return Look.AIR;
            return AISLE.open(w, a) ? POLISHED : BRICK;
        }
        int v = nz - bayStart(bay);
        if (AISLE.open(w, a) || ALONG.open(v, a)) return Look.AIR;
        if (w == AISLE.span() / 2 && v == BAY_SPAN / 2 && a == AISLE.rise() + 1) return CHISELED;
        if (onGroin(AISLE.openTo(w), ALONG.openTo(v), a)) return POLISHED;
        return BRICK;
    }

    /** Aisle floor: tile with a boss in the middle of each bay. */
    private Look aislePavement(int fx, int nz) {
        int bay = bayOf(nz);
        if (bay < 0) return POLISHED;
        int dz = nz - bayMiddle(bay);
        // Boss mid-bay: chiselled core, polished surround and frame.
        int dx = fx - AISLE_MID;
        // The boss is 5×7 around the bay middle: a 1×3 chiselled core, a 3×5 polished surround,
        // and a polished outline at |dx| 2 or |dz| 3.
        if (Math.abs(dx) <= 1 && Math.abs(dz) <= 2) return Math.abs(dx) == 0 && Math.abs(dz) <= 1
                ? CHISELED : POLISHED;
        if (Math.abs(dx) <= 2 && Math.abs(dz) <= 3 && (Math.abs(dx) == 2 || Math.abs(dz) == 3)) {
            return POLISHED;
        }
        return TILE;
    }

    /** Apse: the dais, the open volume and a ribbed dome above the springing. */
    private Look apse(int fx, int dz, int h) {
        if (h == 0) return BRICK;
        if (h < DAIS) return BRICK;                         // dais body
        // The apse floor is raised to the dais top, continuous with the dais in the vessel.
        if (h == DAIS) return daisTop(fx, APSE_Z + dz);     // dais top
        // Dome: a sphere above the springing, ribs every RIB_ARC degrees in its shell.
        int a = h - APSE_SPRING;
        if (a <= 0) return Look.AIR;
        // 13 × 14 = 182 lies between 13² and 14², which gives a rounder edge than a plain radius.
        int r2 = APSE_R * (APSE_R + 1);
        if (fx * fx + dz * dz + a * a <= r2) return Look.AIR;
        // A block is solid only where the block below is inside the sphere, so ribs are drawn just
        // on the dome's one-block inner skin.
        if (fx * fx + dz * dz + (a - 1) * (a - 1) <= r2) {
            double angle = Math.toDegrees(Math.atan2(fx, Math.max(0.5, dz)));
            double toRib = Math.abs(angle - RIB_ARC * Math.round(angle / RIB_ARC));
            // This is the arc distance to the nearest rib: angular offset in radians times
            // horizontal radius. At fx 5, dz 9 the angle is about 29.05°, 0.95° off the 30° rib,
            // at radius about 10.3. That gives about 0.17, so the block is a rib.
            if (toRib * Math.PI / 180.0 * Math.sqrt(fx * fx + dz * dz) <= 0.7) return POLISHED;
        }
        return BRICK;
    }

    private static final double RIB_ARC = 30.0;   // degrees between apse ribs

    /** Wall blocks ringing the apse disc. */
    private static boolean apseRing(int fx, int dz) {
        if (inDisc(fx, dz, APSE_R)) return false;
        // At fx 0, Math.abs(fx − 1) tests fx 1, the disc's mirror image.
        return inDisc(Math.abs(fx - 1), dz, APSE_R) || inDisc(fx + 1, dz, APSE_R)
                || dz > 0 && inDisc(fx, dz - 1, APSE_R) || inDisc(fx, dz + 1, APSE_R);
    }

    /** The apse wall: plinth, string and springing courses, rib shafts between them. */
    private Look apseWall(int fx, int dz, int h) {
        if (h <= DAIS) return BRICK;                        // up to the dais top
        if (h == DAIS + 1) return POLISHED;                 // plinth course
        if (h == APSE_COURSE || h == APSE_SPRING) return CHISELED;
        if (h > APSE_SPRING) return BRICK;                  // high fill above the springing course
        return onApseRib(fx, dz) ? POLISHED : BRICK;
    }

    private static boolean onApseRib(int fx, int dz) {
        double angle = Math.toDegrees(Math.atan2(fx, Math.max(0.0, dz)));
        double off = Math.abs(angle - RIB_ARC * Math.round(angle / RIB_ARC));
        // The angle < 75 cut drops the 90° rib along the apse mouth, so ribs stand at 0°, 30° and
        // 60°.
        return angle < 75.0
                && off * Math.PI / 180.0 * Math.sqrt(fx * fx + dz * dz) < 0.75;
    }

    /** Side chapel: an open cell under a dome. */
    private Look chapel(int cfx, int dz, int h) {
        if (h == 0) return POLISHED;
        int a = h - 8;
        if (a <= 0) return Look.AIR;
        // The chapel dome springs at h 8; 6 × 7 = 42 rounds it like the apse.
        return cfx * cfx + dz * dz + a * a <= CHAPEL_R * (CHAPEL_R + 1) ? Look.AIR : BRICK;
    }

    @Override
    protected Look wall(int lx, int ly, int lz, Face side, int along, int into) {
        int nx = naveX(lx, lz), nz = naveZ(lx, lz);
        int fx = Math.abs(nx - AXIS), h = ly - FLOOR_Y;
        if (into != 0) return BRICK;                       // detail on the inner course only
        if (nz < FIRST_BAY) return frontWall(fx, h);
        int cfx = Math.abs(fx - AISLE_MID);
        // Behind each chapel disc (nz > 130) there is a five-wide window at h 2–9, framed in
        // chiselled stone.
        if (nz > CHAPEL_Z + CHAPEL_R && cfx <= 2 && h >= 2 && h <= 9) {   // window behind each chapel
            return cfx == 2 || h == 2 || h == 9 ? CHISELED : POLISHED;
        }
        if (fx > AISLE_OUT) {                              // outer walls: one tomb recess a bay
            int bay = bayOf(nz);
            // Bays 0–6 include bay 6, beyond the apse line. furnish() puts a tomb into each of
            // these seven recesses.
            if (bay >= 0 && bay <= PIERS) {
                int off = nz - bayMiddle(bay);
                int u = off + TOMB_ARCH.span() / 2;
                if (TOMB_ARCH.open(u, h - 5)) return Look.AIR;     // low tomb recesses
                int c = TOMB_ARCH.chamfer(u, h - 5);
                // wall() output does not pass through interior()'s mapping, so the stair is mapped
                // here.
                if (c != 0) return toWorld(Look.stair(Look.Stone.POLISHED, c < 0 ? Face.NORTH : Face.SOUTH, true));
                // The jambs at |off| 4 sit just outside the seven-wide arch, up to its springing
                // at h 5.
                if (ring(TOMB_ARCH, u, h - 5) || (Math.abs(off) == 4 && h <= 5)) return POLISHED;
            }
            if (h == 1) return POLISHED;                   // plinth
            if (h == ARCADE_SPRING) return CHISELED;       // arcade-line band
        }
        return BRICK;
    }

    private static Look westLancet(int fx, int h, int bottom, int spring, int top) {
        if (h < bottom || h > top) return null;
        // fx is folded, so centre 0 is the middle lancet and centre 8 is one lancet each side. fx
        // 4 and fx 12 or more get none.
        int centre = fx <= 3 ? 0 : fx >= 5 && fx <= 11 ? 8 : -1;
        if (centre < 0) return null;
        int off = fx - centre, u = off + LANCET.span() / 2, a = h - spring;
        if (u >= 0 && u < LANCET.span() && LANCET.open(u, a)) {
            return off == 0 && a < 0 ? POLISHED : Look.AIR;
        }
        return ring(LANCET, u, a) ? POLISHED : null;
    }

    /** Front wall: rose window, string courses, triforium and lancets over the nave, a lancet
     *  in each aisle. */
    private Look frontWall(int fx, int h) {
        if (fx <= VESSEL) {
            // Rose window: hub, spokes and a frame ring.
            int dh = h - ROSE_H;
            double d = Math.sqrt(fx * fx + dh * dh);
            if (d <= 1.5) return CHISELED;                              // hub
            if (d > ROSE_R - 0.5 && d <= ROSE_R + 0.5) return CHISELED; // frame ring
            if (d <= ROSE_R - 0.5) {                                    // glass: spokes in cut stone
                // fx is folded, so the axis, the horizontal and both diagonals give eight spokes.
                boolean spoke = fx == 0 || dh == 0 || fx == Math.abs(dh);
                return spoke ? POLISHED : Look.AIR;
            }
            // String courses, triforium and lancets below the rose.
            if (h == ARCADE_SPRING || h == STRING_LOW || h == STRING_HIGH || h == VAULT_SPRING) {
                return CHISELED;
            }
            if (h > STRING_LOW && h < STRING_HIGH) {
                int off = fx % 4;
                // The pattern repeats every four blocks: openings centred on fx 0, 4 and 8, and
                // shafts at fx 2, 6 and 10 within the limits below.
                int col = off <= 1 ? 1 - off : off == 3 ? 0 : -1;
                if (fx <= ROSE_R + 2 && col >= 0
                        && TRIFORIUM.open(col, h - STRING_LOW - 2)) return Look.AIR;
                if (off == 2 && fx <= ROSE_R + 3 && h < STRING_HIGH - 2) return POLISHED;
            }
            Look lancet = westLancet(fx, h, ARCADE_SPRING + 1, PORTAL_SPRING, STRING_LOW - 1);
            // The lower tier spans h 13–24 and springs at 18. The upper tier spans h 32–39 and
            // springs at 33, below the rose, which starts near h 44.
            if (lancet == null) lancet = westLancet(fx, h, STRING_LOW + 7, WEST_CLERESTORY_SPRING, STRING_HIGH + 8);
            if (lancet != null) return lancet;
        }
        // A lancet in each aisle's front wall.
        if (fx >= AISLE_IN && fx <= AISLE_OUT) {
            int off = fx - AISLE_MID;
            if (Math.abs(off) <= 2 && LANCET.open(off + 2, h - ARCADE_SPRING - 2) && h >= WALL) {
                return off == 0 && h < ARCADE_SPRING + 2 ? POLISHED : Look.AIR;
            }
            if (h == 1) return POLISHED;                   // plinth
            if (h == ARCADE_SPRING) return CHISELED;
        }
        if (h == 1 && fx <= VESSEL) return POLISHED;
        return BRICK;
    }

    private int wayZ() { return APSE_Z + 2; }

    // ----------------------------------------------------------- furnishing

    @Override
    protected void furnish(Kit kit) {
        // Sconces and the font by the door.
        pair(kit, Look.sconce(Face.NORTH), AXIS - 5, WALL + 2, WALL);
        pair(kit, Look.sconce(Face.NORTH), AXIS - 16, WALL + 2, WALL);
        pair(kit, FONT, AXIS - 7, 1, WALL + 4, Face.SOUTH);
        // Sconces and a banner on every pier.
        for (int k = 0; k < PIERS; k++) {
            int nz = pierMiddle(k);
            pair(kit, Look.sconce(Face.WEST), AXIS - VESSEL, 6, nz);
            pair(kit, Look.sconce(Face.EAST), AXIS - AISLE_IN, 6, nz);
            pair(kit, Look.sconce(Face.WEST), FIRST_BAY + 1, 6, nz);
            pair(kit, Look.wallBanner(Look.Dye.RED, Face.WEST), AXIS - VESSEL, 17, nz);
        }
        // PIERS − 1 equals CROSSING, so this loop covers exactly the bays held in vaults.
        for (int bay = 0; bay < PIERS - 1; bay++) {
            hang(kit, Look.CHANDELIER, AXIS, 8, bayMiddle(bay));
            if (vaults[bay] == VaultKind.COLLAPSED) {
                rubbleHeaps(kit, bay);
            } else if (bay >= 1) {
                pews(kit, bay);                                 // pews in standing bays after the first
            }
        }
        // Chandeliers under the crossing: one low in the middle, four higher around it.
        int cross = bayMiddle(CROSSING);
        hang(kit, Look.CHANDELIER, AXIS, 9, cross);
        for (int s = -1; s <= 1; s += 2) {
            hang(kit, Look.CHANDELIER, AXIS + 4 * s, 12, cross);
            hang(kit, Look.CHANDELIER, AXIS, 12, cross + 4 * s);
        }
        stalls(kit);
        // Effigies in the aisles, tombs against the outer walls
        for (int bay = 0; bay <= PIERS; bay++) {
            int nz = bayMiddle(bay);
            if (bay < PIERS) {
                pair(kit, EFFIGY, AXIS - AISLE_MID, 1, nz, Face.SOUTH);
            }
            pair(kit, TOMB, AXIS - AISLE_OUT - 2, 1, nz, Face.EAST);
        }
        // Side chapels: altar, candlesticks, a banner and a kneeler.
        for (int s = -1; s <= 1; s += 2) {
            int chapelX = AXIS + s * AISLE_MID;
            put(kit, CHAPEL_ALTAR, chapelX, 1, CHAPEL_Z + 3, Face.NORTH, false);
            put(kit, Look.wallBanner(Look.Dye.BLACK, Face.SOUTH), chapelX, 6, CHAPEL_Z + CHAPEL_R, false);
            put(kit, CANDLESTICK, chapelX - 3, 1, CHAPEL_Z + 3, Face.NORTH, false);
            put(kit, CANDLESTICK, chapelX + 3, 1, CHAPEL_Z + 3, Face.NORTH, false);
            put(kit, KNEELER, chapelX, 1, CHAPEL_Z - 1, Face.SOUTH, false);
        }
        // Candles at the foot of each apse rib.
        for (int fx = 0; fx <= APSE_R + 1; fx++) {
            for (int dz = 0; dz <= APSE_R + 1; dz++) {
                if (apseRing(fx, dz) && onApseRib(fx, dz)) {
                    int ix = fx, iz = dz;
                    // Each candle moves one block inward from the ring onto the raised apse floor,
                    // preferring the axis side. h 4 stands on the dais top at h 3.
                    if (inDisc(Math.max(0, fx - 1), dz, APSE_R) && fx > 0) ix = fx - 1;
                    else if (dz > 0 && inDisc(fx, dz - 1, APSE_R)) iz = dz - 1;
                    pair(kit, Look.candles(3, Look.Dye.PLAIN), AXIS - ix, 4, APSE_Z + iz);
                }
            }
        }
        // Screens across the aisles: a gap in the middle, posts beside it, bars beyond.
        int screen = bayStart(CHAPEL_BAY) + 1;
        for (int fx = AISLE_IN; fx <= AISLE_OUT; fx++) {
            int gate = Math.abs(fx - AISLE_MID);
            for (int h = 1; h <= 4; h++) {
                if (gate == 3) {            // gate posts topped with candles
                    pair(kit, h == 4 ? Look.candles(4, Look.Dye.PLAIN) : POLISHED, AXIS - fx, h, screen);
                } else if (gate > 3 && h <= 3) {                 // bars
                    pair(kit, Look.bars(false, true, false, true), AXIS - fx, h, screen);
                }
            }
        }
        pair(kit, BRAZIER, AXIS - 9, 1, STEPS_Z - 1, Face.SOUTH);
        // High altar on the dais, the throne behind it.
        pair(kit, CANDLESTICK, AXIS - 3, 4, wayZ(), Face.SOUTH);
        put(kit, ALTAR, AXIS, 4, wayZ() + 4, Face.NORTH, false);
        put(kit, THRONE, AXIS, 4, APSE_Z + APSE_R - 2, Face.NORTH, false);
        pair(kit, BRAZIER, AXIS - 4, 4, APSE_Z + APSE_R - 3, Face.SOUTH);
        put(kit, Look.WAYSTONE, AXIS, 4, wayZ(), false);
        // Red runner down the nave, out through the front wall where it is open
        for (int nz = 0; nz < CROSSING + 96; nz++) {
            for (int fx = -2; fx <= 2; fx++) {
                if (nz >= FIRST_BAY || inOpening(localX(AXIS + fx, nz), FLOOR_Y + 1, localZ(AXIS + fx, nz))) {
                    put(kit, Look.carpet(Look.Dye.RED), AXIS + fx, 1, nz, false);
                }
            }
        }
    }

    /** Four rows of pews either side of the nave in a bay. */
    private void pews(Kit kit, int bay) {
        // BAY_SPAN / 3 gives four rows, at offsets 2, 5, 8 and 11.
        for (int row = 0; row < BAY_SPAN / 3; row++) {
            int nz = bayStart(bay) + 2 + 3 * row;
            pair(kit, PEW, AXIS - 8, 1, nz, Face.SOUTH);
        }
    }

    /** Choir stalls from the crossing to the dais steps. */
    private void stalls(Kit kit) {
        // The stalls run along nz 95–100, with candles at 95 and 98.
        int first = bayStart(CROSSING) + 1;
        int last = STEPS_Z - 4;
        for (int nz = first; nz <= last; nz++) {
            pair(kit, Look.stair(Look.Stone.POLISHED, Face.WEST, false), AXIS - 9, 1, nz);
            pair(kit, POLISHED, AXIS - 10, 1, nz);
            // candles on every third stall
            if ((nz - first) % 3 == 0) {
                pair(kit, Look.candles(3, Look.Dye.PLAIN), AXIS - 10, 2, nz);
            }
        }
    }

    /** A collapsed bay: cobble heaps and stray candles either side, the axis kept clear. */
    private void rubbleHeaps(Kit kit, int bay) {
        for (int nz = bayStart(bay); nz < bayStart(bay) + BAY_SPAN; nz++) {
            for (int fx = WALL + 1; fx <= VESSEL - 3; fx++) {
                for (int side = -1; side <= 1; side += 2) {
                    int nx = AXIS + side * fx;
                    if (!rubble(nx, nz)) continue;
                    // A full block goes only where all four neighbours are rubble too; a heap's
                    // edges are slabs.
                    boolean high = rubble(nx + 1, nz) && rubble(nx - 1, nz)
                            && rubble(nx, nz + 1) && rubble(nx, nz - 1);
                    put(kit, high ? Look.full(Look.Stone.COBBLE) : Look.slab(Look.Stone.COBBLE, false),
                            nx, 1, nz, false);
                    if (high && Variance.below(nx, 3, nz, salt(74), 100) < 45) {
                        put(kit, Look.candles(3, Look.Dye.PLAIN), nx, 2, nz, false);
                    }
                }
            }
        }
    }

    /** Hangs a lamp with a chain running up to the masonry above. */
    private void hang(Kit kit, Look lamp, int nx, int h, int nz) {
        int lx = localX(nx, nz), lz = localZ(nx, nz);
        kit.put(lamp, lx, FLOOR_Y + h, lz);
        // The chain stops at the first block massing reports as not air, or at the tower top.
        for (int y = FLOOR_Y + h + 1; y < FLOOR_Y + TOWER && massing(lx, y, lz).isAir(); y++) {
            kit.put(Look.CHAIN, lx, y, lz);
        }
    }

    private void put(Kit kit, Look look, int nx, int h, int nz, boolean ignored) {
        kit.put(toWorld(look), localX(nx, nz), FLOOR_Y + h, localZ(nx, nz));
    }

    private void put(Kit kit, Part part, int nx, int h, int nz, Face front, boolean mirror) {
        // Handedness flips when the frame mapping includes a mirror.
        boolean flip = turned != flipped;
        kit.put(part, localX(nx, nz), FLOOR_Y + h, localZ(nx, nz), toWorld(front), mirror ^ flip);
    }

    private void pair(Kit kit, Look look, int nx, int h, int nz) {
        put(kit, look, nx, h, nz, false);
        // This mirrors across the axis, so nx 31 pairs with 57.
        put(kit, look.mirroredX(), AXIS * 2 - nx, h, nz, false);
    }

    private void pair(Kit kit, Part part, int nx, int h, int nz, Face front) {
        put(kit, part, nx, h, nz, front, false);
        // North and south are unchanged by a mirror across the nave axis.
        Face mirrored = front == Face.EAST ? Face.WEST : front == Face.WEST ? Face.EAST : front;
        put(kit, part, AXIS * 2 - nx, h, nz, mirrored, true);
    }

    // ----------------------------------------------------------- parts

    private static final Look POST = Look.wall(Look.Stone.POLISHED, Look.Join.NONE,
            Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, true);
    private static final Part FONT = Part.named("font")
            .key('w', POST).key('b', Look.BASIN)
            .layer("w").layer("b").build();
    private static final Part PEW = Part.named("pew")
            .key('s', Look.stair(Look.Stone.POLISHED, Face.NORTH, false))
            .key('w', POST)
            .key('c', Look.candles(2, Look.Dye.PLAIN))
            .key('C', Look.candles(4, Look.Dye.PLAIN))
            .layer("wsssssw").layer("c.....C")
            .build();
    private static final Part EFFIGY = Part.named("effigy")
            .key('P', POLISHED).key('C', CHISELED).key('k', Look.skull(8, false))
            .key('b', Look.bones(Face.SOUTH)).key('c', Look.candles(3, Look.Dye.PLAIN))
            .layer("CPC", "PPP", "PPP", "PPP", "CPC").layer("ckc", "...", ".b.", "...", "c.c")
            .build();
    private static final Part BRAZIER = Part.named("brazier")
            .key('C', CHISELED).key('f', Look.brazier(false))
            .layer("C").layer("f").build();
    private static final Part CANDLESTICK = Part.named("candlestick")
            .key('w', POST).key('c', Look.candles(4, Look.Dye.PLAIN))
            .layer("w").layer("w").layer("c")
            .build();
    private static final Part ALTAR = Part.named("altar")
            .key('R', Look.full(Look.Stone.REINFORCED)).key('c', Look.candles(4, Look.Dye.PLAIN))
            .key('k', Look.skull(0, true))
            .layer("RRR").layer("ckc")
            .build();
    private static final Part THRONE = Part.named("throne")
            .key('P', POLISHED).key('C', CHISELED)
            .key('R', Look.full(Look.Stone.REINFORCED))
            .key('s', Look.stair(Look.Stone.POLISHED, Face.NORTH, false))
            .key('w', Look.wall(Look.Stone.POLISHED, Look.Join.LOW, Look.Join.NONE, Look.Join.NONE, Look.Join.NONE, true))
            .key('t', Look.slab(Look.Stone.POLISHED, true))
            .key('k', Look.skull(0, true))
            .layer("PRP", "wsw").layer("PRP", "...").layer("tCt", "...").layer(".k.", "...")
            .anchor(1, 0, 1)
            .build();
    private static final Part TOMB = Part.named("tomb")
            .key('P', POLISHED).key('C', CHISELED)
            .key('b', Look.bones(Face.EAST)).key('c', Look.candles(2, Look.Dye.PLAIN))
            .layer("PPPPPPP", "PCPCPCP").layer("PPPPPPP", "PPPPPPP").layer("c..b..c", ".......")
            .anchor(3, 0, 0)
            .build();
    private static final Part CHAPEL_ALTAR = Part.named("chapel altar")
            .key('P', POLISHED).key('c', Look.candles(3, Look.Dye.PLAIN))
            .key('k', Look.skull(0, false))
            .layer("PPP").layer("ckc")
            .build();
    private static final Part KNEELER = Part.named("kneeler")
            .key('s', Look.stair(Look.Stone.POLISHED, Face.SOUTH, false))
            .layer("sss")
            .build();
    private static final int GUARD_PITCH = 9;

    /** Loot just before the dais steps. */
    @Override protected List<LootSpot> placeLoot() {
        int nz = STEPS_Z - 2;
        return List.of(new LootSpot(localX(AXIS, nz), FLOOR_Y + 1, localZ(AXIS, nz), tier, toWorld(Face.NORTH)));
    }

    /** A reliquary is kept by a {@link MobSpot.Watch#KEEPER keeper}. */
    @Override protected MobSpot.Watch guardFor(LootSpot.LootTier tier) {
        // Only reliquary loot gets a keeper; other tiers keep the base choice.
        return tier == LootSpot.LootTier.RELIQUARY
                ? MobSpot.Watch.KEEPER : super.guardFor(tier);
    }

    @Override protected MobSpot guardStands(LootSpot spot, MobSpot.Watch watch) {
        // nz 108 is on the dais; the guard stands at h 4, on the top at h 3.
        int nz = STEPS_Z + 4;                              // on the dais
        return new MobSpot(localX(AXIS, nz), FLOOR_Y + 4, localZ(AXIS, nz), watch, toWorld(Face.NORTH));
    }

    /** The way out stands on the dais. */
    @Override public WaySpot wayOut() {
        return new WaySpot(localX(AXIS, wayZ()), FLOOR_Y + 4, localZ(AXIS, wayZ()));
    }

    /** Guard pairs either side of the nave axis, facing in, every GUARD_PITCH blocks. */
    @Override
    protected List<MobSpot> placeWatch() {
        List<MobSpot> guard = new ArrayList<>();
        // Guards stand at nz 19, 28, … 100, every other station on a pier middle. Both guards of a
        // pair share one roll, taken on the axis.
        for (int nz = pierMiddle(0); nz < STEPS_Z - 2; nz += GUARD_PITCH) {
            MobSpot.Watch watch = mix(localX(AXIS, nz), localZ(AXIS, nz), 100) < 40
                    ? MobSpot.Watch.SENTINEL : MobSpot.Watch.SENTRY;
            for (int s = -1; s <= 1; s += 2) {
                int nx = AXIS + s * 3;
                MobSpot post = post(localX(nx, nz), localZ(nx, nz), watch, toWorld(s < 0 ? Face.EAST : Face.WEST));
                // post can return null; that side's guard is then left out.
                if (post != null) guard.add(post);
            }
        }
        return guard;
    }
}
