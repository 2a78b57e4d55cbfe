package net.jalvoto.valor_dungeons.worldgen.kit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;

/**
 * A span built by setting {@link Part}s down.
 *
 * <p>Coordinates here are span-local, x and z from the west corner, y from the
 * foot of the column.</p>
 *
 * <p>The mirroring arithmetic ({@code 2*cx - x}) is written once here, so a
 * room described through {@code mirrorX}, {@code mirrorZ} and {@code mirror4}
 * comes out symmetrical.</p>
 */
public final class Kit {
    // Bucket edge length in cells.
    private static final int BUCKET = 8;

    /**
     * cx and cz round down: width 9 gives cx 4, width 10 also 4, so there x = 0 mirrors to 8 and x
     * = 9 to -1.
     */
    private final int width, depth, cx, cz;
    private final List<Placed> placed = new ArrayList<>();

    /**
     * Parts grouped by the buckets they touch, so a column inspects the parts
     * that overlap it rather than every part in the room. Built by {@link
     * #freeze}, cleared by {@link #thaw}.
     */
    private int[][] buckets;
    private int bucketsX;
    // Columns (x, z) where puts are skipped.
    private BiPredicate<Integer, Integer> withheld;

    /** A part set down at a span-local position. */
    private record Placed(Part.Oriented part, int x, int y, int z) {
        int minX() { return x + part.ox(); }
        int minZ() { return z + part.oz(); }
        int maxX() { return minX() + part.w() - 1; }
        int maxZ() { return minZ() + part.d() - 1; }
    }

    /** Names the columns to leave bare. Takes effect for later {@link #put}s. */
    public void withhold(BiPredicate<Integer, Integer> where) {
        // Replaces any earlier predicate, and null lifts it; parts already placed stay.
        this.withheld = where;
    }

    /** Allows further {@link #put}s; {@link #freeze} must run again before {@link #at}. */
    public void thaw() {
        // Only the buckets go; placed parts are kept.
        buckets = null;
    }

    public Kit(int width, int depth) {
        this.width = width;
        this.depth = depth;
        this.cx = (width - 1) / 2;
        this.cz = (depth - 1) / 2;
    }

    public int cx() { return cx; }
    public int cz() { return cz; }

    /** Places a part turned so its front faces the given side. */
    public Kit put(Part part, int x, int y, int z, Face front) {
        return put(part, x, y, z, Part.quarters(front), false);
    }

    /** As {@link #put(Part, int, int, int, Face)}, optionally mirrored across x. */
    public Kit put(Part part, int x, int y, int z, Face front, boolean mirror) {
        return put(part, x, y, z, Part.quarters(front), mirror);
    }

    public Kit put(Look look, int x, int y, int z) {
        return put(Part.of(look), x, y, z, 0, false);
    }

    private Kit put(Part part, int x, int y, int z, int q, boolean mirror) {
        if (buckets != null) throw new IllegalStateException("kit is frozen");
        // Only the anchor column is tested; a wider part anchored outside the withheld columns
        // still fills them.
        if (withheld != null && withheld.test(x, z)) return this;
        placed.add(new Placed(part.orient(q, mirror), x, y, z));
        return this;
    }

    /** Places the part and, off the centre column, its mirror image across {@code cx}. */
    public Kit mirrorX(Part part, int x, int y, int z, Face front) {
        int q = Part.quarters(front);
        put(part, x, y, z, q, false);
        // Reflecting across x reverses the turn: a part fronting east (q 3) is copied fronting
        // west (q 1), mirrored.
        if (x != cx) put(part, 2 * cx - x, y, z, Math.floorMod(-q, 4), true);
        return this;
    }

    public Kit mirrorZ(Part part, int x, int y, int z, Face front) {
        int q = Part.quarters(front);
        put(part, x, y, z, q, false);
        // A reflection across z is an x mirror followed by a half turn, hence 2 - q.
        if (z != cz) put(part, x, y, 2 * cz - z, Math.floorMod(2 - q, 4), true);
        return this;
    }

    /**
     * Places the part and its reflections across {@code cx} and {@code cz}.
     * On a centre line the reflected copies would coincide, so they are placed
     * once.
     */
    public Kit mirror4(Part part, int x, int y, int z, Face front) {
        int q = Part.quarters(front);
        int mx = 2 * cx - x, mz = 2 * cz - z;
        put(part, x, y, z, q, false);
        if (x != cx) put(part, mx, y, z, Math.floorMod(-q, 4), true);
        if (z != cz) {
            put(part, x, y, mz, Math.floorMod(2 - q, 4), true);
            // Both reflections together are a half turn with no mirror.
            if (x != cx) put(part, mx, y, mz, Math.floorMod(q + 2, 4), false);
        }
        return this;
    }

    /* Single looks are placed as one-cell parts facing south. */
    public Kit mirrorX(Look look, int x, int y, int z) { return mirrorX(Part.of(look), x, y, z, Face.SOUTH); }
    public Kit mirror4(Look look, int x, int y, int z) { return mirror4(Part.of(look), x, y, z, Face.SOUTH); }

    /** Buckets the placements once the room is complete; later puts are refused. */
    public void freeze() {
        // Rounded up: width 20 needs 3 buckets of 8.
        bucketsX = (width + BUCKET - 1) / BUCKET;
        int bucketsZ = (depth + BUCKET - 1) / BUCKET;
        var lists = new ArrayList<List<Integer>>();
        for (int i = 0; i < bucketsX * bucketsZ; i++) lists.add(new ArrayList<>());
        for (int i = 0; i < placed.size(); i++) {
            var p = placed.get(i);
            // Floor-divided, so a part lying wholly at negative coordinates
            // falls in no bucket rather than in bucket zero.
            int bx0 = Math.max(0, Math.floorDiv(p.minX(), BUCKET)), bx1 = Math.min(bucketsX - 1, Math.floorDiv(p.maxX(), BUCKET));
            int bz0 = Math.max(0, Math.floorDiv(p.minZ(), BUCKET)), bz1 = Math.min(bucketsZ - 1, Math.floorDiv(p.maxZ(), BUCKET));
            for (int bz = bz0; bz <= bz1; bz++)
                for (int bx = bx0; bx <= bx1; bx++) lists.get(bx + bucketsX * bz).add(i);
        }
        buckets = new int[lists.size()][];
        for (int i = 0; i < lists.size(); i++)
            buckets[i] = lists.get(i).stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Span-local coordinates; null outside the span and where no part has a
     * cell. Later placements win; the bucket's indices are ascending, so
     * scanning them in reverse is that rule.
     */
    public Look at(int x, int y, int z) {
        if (x < 0 || z < 0 || x >= width || z >= depth) return null;
        // Needs freeze first; before it buckets is null.
        int[] bucket = buckets[(x / BUCKET) + bucketsX * (z / BUCKET)];
        for (int i = bucket.length - 1; i >= 0; i--) {
            var p = placed.get(bucket[i]);
            // Offsets from the part's anchor; y is not bounded here, the part's grid limits it.
            Look look = p.part().at(x - p.x(), y - p.y(), z - p.z());
            if (look != null) return look;
        }
        return null;
    }

    public int size() { return placed.size(); }
}
