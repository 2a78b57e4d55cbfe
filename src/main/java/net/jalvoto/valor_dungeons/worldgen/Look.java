/*
 * Describes how one dungeon cell looks, as an immutable value shared through interning. Every
 * factory and constant goes through intern, which builds a string key from all fields and returns
 * the single stored instance for that key, so matching appearances are the same object. Factories
 * set the fields a kind does not use to null, false or zero, so repeated requests give the same
 * key. Queries such as collision and light read only the fields, and turning or mirroring builds a
 * new field set and interns it again.
 */
package net.jalvoto.valor_dungeons.worldgen;

import java.util.concurrent.ConcurrentHashMap;

public final class Look {

    /**
     * NOTHING and AIR are distinct: exists() is false only for NOTHING, and isAir() is true only
     * for AIR.
     */
    public enum Kind { NOTHING, AIR, FULL, STAIR, SLAB, WALL, PILLAR, BARS, SCONCE, CHANDELIER,
            CHAIN, LANTERN, SOUL_LANTERN, CANDLES, CAGE,
            BONES, BONES_WALL, SKULL, WALL_SKULL,
            COBWEB, CARPET, BANNER, WALL_BANNER, URN, BRAZIER, GRATE, BASIN, WAYSTONE, OFFERING,
            VINE, MOSS, SOCKET }

    public enum Stone { BRICK, TILE, ASHLAR, PAVING, POLISHED, CHISELED, COBBLE, RAW, REINFORCED, BONE }

    public enum Corner {
        STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT;
        /** Mirrored across the x axis: left and right swap. */
        Corner mirrored() {
            // STRAIGHT has no hand, so the default case returns it unchanged.
            return switch (this) {
                case INNER_LEFT -> INNER_RIGHT;
                case INNER_RIGHT -> INNER_LEFT;
                case OUTER_LEFT -> OUTER_RIGHT;
                case OUTER_RIGHT -> OUTER_LEFT;
                default -> this;
            };
        }
    }

    /**
     * Bars and vines only ever use NONE and LOW, through join(boolean).
     */
    public enum Join { NONE, LOW, TALL }

    public enum Axis { X, Y, Z }

    /** The dye of candles, carpets and banners. */
    public enum Dye { PLAIN, BLACK, RED, GRAY, WHITE }

    public final Kind kind;
    public final Stone stone;
    /** The direction the block faces or hangs from. */
    public final Face facing;
    /** Upside-down stairs, top slabs, hanging lanterns and other upper variants. */
    public final boolean top;
    public final Corner corner;
    /**
     * Side connections for walls, bars and vines, and null on every other kind; turned() relies on
     * that null to skip rotating them.
     */
    public final Join north, east, south, west;
    public final boolean post;
    /**
     * Set only by pillar() and chain(); turning swaps X and Z but leaves Y alone.
     */
    public final Axis axis;
    /** Candles 1 to 4, or the rotation of a skull or banner; everything else zero. */
    public final int count;
    /** Candle, carpet and banner color; everything else null. */
    public final Dye dye;
    /** The alternate form: a wither skull, an occupied cage, a soul brazier, an open grate. */
    public final boolean variant;
    /**
     * The same string intern looks up by, kept so toString can return it.
     */
    private final String key;

    private Look(Kind kind, Stone stone, Face facing, boolean top, Corner corner,
                  Join north, Join east, Join south, Join west, boolean post,
                  Axis axis, int count, Dye dye, boolean variant) {
        this.kind = kind;
        this.stone = stone;
        this.facing = facing;
        this.top = top;
        this.corner = corner;
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
        this.post = post;
        this.axis = axis;
        this.count = count;
        this.dye = dye;
        this.variant = variant;
        this.key = key(kind, stone, facing, top, corner, north, east, south, west, post, axis, count, dye, variant);
    }

    private static String key(Kind kind, Stone stone, Face facing, boolean top, Corner corner,
                       Join north, Join east, Join south, Join west, boolean post,
                       Axis axis, int count, Dye dye, boolean variant) {
        // Separators sit between fields except the four joins, which run together; a brick wall
        // with low north and south joins and a post keys as
        // WALL|BRICK|null|false|null|LOWNONELOWNONE|true|null|0|null|false.
        return kind + "|" + stone + "|" + facing + "|" + top + "|" + corner + "|"
                + north + east + south + west + "|" + post + "|" + axis + "|" + count + "|" + dye + "|" + variant;
    }

    /** One instance per appearance. */
    private static final ConcurrentHashMap<String, Look> INTERNED =
            new ConcurrentHashMap<>();

    private static Look intern(Kind kind, Stone stone, Face facing, boolean top, Corner corner,
                        Join north, Join east, Join south, Join west, boolean post,
                        Axis axis, int count, Dye dye, boolean variant) {
        String key = key(kind, stone, facing, top, corner, north, east, south, west, post, axis, count, dye, variant);
        // A plain get serves the common hit without entering computeIfAbsent, which is atomic on
        // ConcurrentHashMap, so racing threads still end up with one shared instance.
        Look found = INTERNED.get(key);
        if (found != null) return found;
        return INTERNED.computeIfAbsent(key, k ->
                new Look(kind, stone, facing, top, corner, north, east, south, west, post, axis, count, dye, variant));
    }

    private static Look simple(Kind kind) {
        return intern(kind, null, null, false, null, null, null, null, null, false, null, 0, null, false);
    }

    /**
     * Static fields initialize in textual order, so INTERNED must stay declared above these
     * constants or intern would find a null map.
     */
    public static final Look NOTHING = simple(Kind.NOTHING);
    public static final Look AIR = simple(Kind.AIR);
    public static final Look CHANDELIER = simple(Kind.CHANDELIER);
    public static final Look COBWEB = simple(Kind.COBWEB);
    public static final Look BASIN = simple(Kind.BASIN);
    public static final Look WAYSTONE = simple(Kind.WAYSTONE);
    public static final Look OFFERING = simple(Kind.OFFERING);
    public static final Look CHAIN = chain(Axis.Y);

    public static Look full(Stone stone) {
        return intern(Kind.FULL, stone, null, false, null, null, null, null, null, false, null, 0, null, false);
    }

    public static Look stair(Stone stone, Face facing, boolean top, Corner corner) {
        return intern(Kind.STAIR, stone, facing, top, corner, null, null, null, null, false, null, 0, null, false);
    }

    /**
     * Defaults to a straight stair.
     */
    public static Look stair(Stone stone, Face facing, boolean top) {
        return stair(stone, facing, top, Corner.STRAIGHT);
    }

    public static Look slab(Stone stone, boolean top) {
        return intern(Kind.SLAB, stone, null, top, null, null, null, null, null, false, null, 0, null, false);
    }

    public static Look wall(Stone stone, Join north, Join east, Join south, Join west, boolean post) {
        return intern(Kind.WALL, stone, null, false, null, north, east, south, west, post, null, 0, null, false);
    }

    public static Look pillar(Stone stone, Axis axis) {
        return intern(Kind.PILLAR, stone, null, false, null, null, null, null, null, false, axis, 0, null, false);
    }

    public static Look bars(boolean north, boolean east, boolean south, boolean west) {
        return intern(Kind.BARS, null, null, false, null,
                join(north), join(east), join(south), join(west), false, null, 0, null, false);
    }

    private static Join join(boolean on) {
        return on ? Join.LOW : Join.NONE;
    }

    public static Look sconce(Face wall) {
        return intern(Kind.SCONCE, null, wall, false, null, null, null, null, null, false, null, 0, null, false);
    }

    public static Look chain(Axis axis) {
        return intern(Kind.CHAIN, null, null, false, null, null, null, null, null, false, axis, 0, null, false);
    }

    public static Look lantern(boolean hanging) {
        return intern(Kind.LANTERN, null, null, hanging, null, null, null, null, null, false, null, 0, null, false);
    }

    public static Look soulLantern(boolean hanging) {
        return intern(Kind.SOUL_LANTERN, null, null, hanging, null, null, null, null, null, false, null, 0, null, false);
    }

    public static Look candles(int count, Dye dye) {
        // Count is clamped to 1 to 4, so 0 becomes 1 and 7 becomes 4, which keeps light() at most
        // 12.
        return intern(Kind.CANDLES, null, null, false, null, null, null, null, null, false, null, Math.max(1, Math.min(4, count)), dye, false);
    }

    public static Look cage(Face facing, boolean upper, boolean occupied) {
        // upper is stored in top and occupied in variant.
        return intern(Kind.CAGE, null, facing, upper, null, null, null, null, null, false, null, 0, null, occupied);
    }

    public static Look bones(Face facing) {
        return intern(Kind.BONES, null, facing, false, null, null, null, null, null, false, null, 0, null, false);
    }

    public static Look bonesWall(Face wall) {
        return intern(Kind.BONES_WALL, null, wall, false, null, null, null, null, null, false, null, 0, null, false);
    }

    public static Look skull(int rotation, boolean wither) {
        return intern(Kind.SKULL, null, null, false, null, null, null, null, null, false, null,
                Math.floorMod(rotation, 16), null, wither);
    }

    public static Look wallSkull(Face wall, boolean wither) {
        return intern(Kind.WALL_SKULL, null, wall, false, null, null, null, null, null, false, null, 0, null, wither);
    }

    public static Look carpet(Dye dye) {
        return intern(Kind.CARPET, null, null, false, null, null, null, null, null, false, null, 0, dye, false);
    }

    public static Look banner(Dye dye, int rotation) {
        return intern(Kind.BANNER, null, null, false, null, null, null, null, null, false, null, Math.floorMod(rotation, 16), dye, false);
    }

    public static Look wallBanner(Dye dye, Face wall) {
        return intern(Kind.WALL_BANNER, null, wall, false, null, null, null, null, null, false, null, 0, dye, false);
    }

    public static Look urn(Face facing) {
        return intern(Kind.URN, null, facing, false, null, null, null, null, null, false, null, 0, null, false);
    }

    public static Look brazier(boolean soul) {
        // Braziers are fixed to face south; soul goes into variant, which light() reads.
        return intern(Kind.BRAZIER, null, Face.SOUTH, false, null, null, null, null, null, false, null, 0, null, soul);
    }

    public static Look vine(boolean north, boolean east, boolean south, boolean west, boolean up) {
        // up is stored in top.
        return intern(Kind.VINE, null, null, up, null,
                join(north), join(east), join(south), join(west), false, null, 0, null, false);
    }

    public static final Look MOSS = simple(Kind.MOSS);

    public static Look socket(Face front) {
        return intern(Kind.SOCKET, null, front, false, null, null, null, null, null, false, null, 0, null, false);
    }

    /**
     * open is stored in variant, which collision() reads.
     */
    public static Look grate(Face facing, boolean top, boolean open) {
        return intern(Kind.GRATE, null, facing, top, null, null, null, null, null, false, null, 0, null, open);
    }

    public boolean exists() { return kind != Kind.NOTHING; }
    public boolean isAir() { return kind == Kind.AIR; }
    /**
     * Only these four kinds count as solid; stairs and top slabs do not, even though their
     * collision is FULL.
     */
    public boolean solid() { return switch (kind) { case FULL, PILLAR, WAYSTONE, SOCKET -> true; default -> false; }; }
    /**
     * True only for looks from the stone factories: full, stair, slab, wall and pillar.
     */
    public boolean masonry() { return stone != null; }

    /** How far a cell blocks movement. */
    public enum Collision { NONE, LOW, FULL, TALL }

    /** What walking into this cell amounts to. */
    public Collision collision() {
        return switch (kind) {
            case NOTHING, AIR, SCONCE, BONES_WALL, WALL_SKULL, COBWEB, BANNER, WALL_BANNER, VINE -> Collision.NONE;
            // A top slab blocks fully, a bottom slab only low.
            case SLAB -> top ? Collision.FULL : Collision.LOW;
            case WALL, BARS -> Collision.TALL;
            case CANDLES, BONES, SKULL, CARPET, OFFERING, MOSS -> Collision.LOW;
            // An open grate lets bodies through.
            case GRATE -> variant ? Collision.NONE : Collision.LOW;
            case BRAZIER -> Collision.LOW;
            // Every kind not listed above, such as stairs, pillars, lanterns, chains, cages, urns
            // and sockets, blocks fully.
            default -> Collision.FULL;
        };
    }

    /** The light level a cell gives off. */
    public int light() {
        return switch (kind) {
            case SCONCE, CHANDELIER -> 12;
            // A soul brazier gives 10; a plain brazier or a lantern gives 15.
            case LANTERN, BRAZIER -> (kind == Kind.BRAZIER && variant) ? 10 : 15;
            case SOUL_LANTERN -> 10;
            // Three per candle, so one candle gives 3 and four give 12.
            case CANDLES -> 3 * count;
            default -> 0;
        };
    }

    /** True when the cell hangs on a wall. */
    public boolean mounted() {
        return switch (kind) {
            case SCONCE, BONES_WALL, WALL_SKULL, WALL_BANNER -> true;
            default -> false;
        };
    }

    /** Rotated a quarter at a time, clockwise as you look down. */
    public Look turned(int quarters) {
        // Reduces quarters mod 4, so -1 means three clockwise turns; zero returns this as it is.
        int q = Math.floorMod(quarters, 4);
        if (q == 0) return this;
        Face f = facing == null ? null : turn(facing, q);
        Join[] joins = {north, east, south, west};
        Join[] turnedJoins = joins;
        // Each quarter shifts a join one slot in north, east, south, west order, so with q = 1 the
        // north join lands in east; kinds without joins keep the all-null array.
        if (north != null) { turnedJoins = new Join[4]; for (int i = 0; i < 4; i++) turnedJoins[(i + q) % 4] = joins[i]; }
        Axis a = axis;
        // On odd turns X and Z trade places.
        if (a != null && a != Axis.Y && q % 2 == 1) a = (a == Axis.X) ? Axis.Z : Axis.X;
        int c = count;
        // Skull and banner rotation has 16 steps, so a quarter turn adds 4: rotation 14 turned
        // once becomes 2.
        if (kind == Kind.SKULL || kind == Kind.BANNER) c = Math.floorMod(c + 4 * q, 16);
        return intern(kind, stone, f, top, corner, turnedJoins[0], turnedJoins[1], turnedJoins[2], turnedJoins[3],
                post, a, c, dye, variant);
    }

    /** Mirrored across the x axis. East becomes west, and stair corners swap hands. */
    public Look mirroredX() {
        // Only east and west swap; north, south and null pass through.
        Face f = facing == Face.EAST ? Face.WEST : facing == Face.WEST ? Face.EAST : facing;
        Corner c = corner == null ? null : corner.mirrored();
        int cnt = count;
        // The rotation reflects to 16 minus itself, mod 16, so 4 becomes 12 and 0 stays 0.
        if (kind == Kind.SKULL || kind == Kind.BANNER) cnt = Math.floorMod(16 - cnt, 16);
        // Passing west in the east slot and east in the west slot swaps those joins.
        return intern(kind, stone, f, top, c, north, west, south, east, post, axis, cnt, dye, variant);
    }

    /** Mirrored across the z axis: north becomes south. */
    public Look mirroredZ() {
        // A quarter turn brings the z axis onto x, the x mirror swaps it, and the reverse turn
        // puts it back, so north ends up as south.
        return turned(1).mirroredX().turned(-1);
    }

    public static Face turn(Face f, int quarters) {
        // Each pass steps one quarter clockwise, north to east to south to west; quarters are
        // reduced mod 4 first.
        for (int i = 0; i < Math.floorMod(quarters, 4); i++) {
            f = switch (f) { case NORTH -> Face.EAST; case EAST -> Face.SOUTH; case SOUTH -> Face.WEST; case WEST -> Face.NORTH; };
        }
        return f;
    }

    /**
     * Two quarter turns, so north and south swap, as do east and west.
     */
    public static Face opposite(Face f) { return turn(f, 2); }

    @Override public String toString() { return key; }
}
