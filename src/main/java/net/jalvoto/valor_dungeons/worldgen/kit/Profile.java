package net.jalvoto.valor_dungeons.worldgen.kit;

/**
 * An arch opening across an odd span: for each column {@code u}, the highest
 * open height.
 *
 * <p>Built profiles are symmetric about the middle column, never fall toward
 * the crown, and have a crown strictly above its neighbours.
 * {@link #rise()} is the height of the crown.</p>
 */
public final class Profile {

    private final int span;            // u = 0 .. span-1 across the opening
    private final int[] openTo;        // openTo[u] = highest open h

    private Profile(int span, int[] openTo) {
        this.span = span;
        this.openTo = openTo;
    }

    /**
     * Two arcs of radius {@code span}, each centred on the opposite spring:
     * the equilateral pointed arch.
     */
    public static Profile pointed(int span) {
        require(span);
        double w = span;
        var open = new int[span];
        for (int u = 0; u < span; u++) {
            double x = u + 0.5;
            // Left half: the arc centred on the right spring. Span 5 gives [1, 3, 3, 3, 1], which
            // finish turns into [1, 3, 4, 3, 1], rise 4.
            double y = x <= w / 2 ? Math.sqrt(w * w - (w - x) * (w - x))
                                  : Math.sqrt(w * w - x * x);
            // A row h counts as open only when the arc clears its centre, h + 0.5.
            open[u] = (int) Math.floor(y - 0.5);
        }
        return finish(span, open);
    }

    /**
     * Two arcs of radius {@code radius × span}, centred at spring height,
     * {@code radius × span} from the left spring for the left half and from
     * the right spring for the right half.
     */
    public static Profile pointed(int span, double radius) {
        require(span);
        double w = span, r = w * radius;
        var open = new int[span];
        for (int u = 0; u < span; u++) {
            double x = u + 0.5;
            double centre = x <= w / 2 ? r : w - r;
            // With a radius under half the span the arcs can fall short; clamping under the root
            // gives -1, which finish raises to 0.
            double y = Math.sqrt(Math.max(0, r * r - (x - centre) * (x - centre)));
            open[u] = (int) Math.floor(y - 0.5); // centres sit at spring height
        }
        return finish(span, open);
    }

    public static Profile round(int span) {
        require(span);
        double r = span / 2.0;
        var open = new int[span];
        for (int u = 0; u < span; u++) {
            double x = (u + 0.5) - r;
            open[u] = (int) Math.floor(Math.sqrt(Math.max(0, r * r - x * x)) - 0.5);
        }
        return finish(span, open);
    }

    /** A profile given column by column, taken as is. */
    public static Profile drawn(int... openTo) {
        require(openTo.length);
        // Skips finish, so the symmetry and crown rules do not hold; the clone keeps later writes
        // to the caller's array out.
        return new Profile(openTo.length, openTo.clone());
    }

    private static void require(int span) {
        // Rejects zero, even and negative spans.
        if ((span & 1) == 0 || span < 1)
            throw new IllegalArgumentException("an arch has an apex block, so its span is odd: " + span);
    }

    private static Profile finish(int span, int[] open) {
        // Make the two halves agree on the lower of each pair, at least 0.
        int c = span / 2;
        for (int u = 0; u < c; u++) {
            int m = Math.min(open[u], open[span - 1 - u]);
            open[u] = Math.max(0, m); open[span - 1 - u] = Math.max(0, m);
        }
        // No column is lower than the one outside it, walking in to the crown.
        for (int u = 1; u <= c; u++) {
            open[u] = Math.max(open[u], open[u - 1]);
            open[span - 1 - u] = open[u];
        }
        // The crown stands one above its neighbours.
        if (span >= 3 && open[c] <= open[c - 1]) open[c] = open[c - 1] + 1;
        return new Profile(span, open);
    }

    public int span() { return span; }

    /** Height of the crown above the springs. */
    public int rise() { return openTo[span / 2]; }

    public int openTo(int u) { return openTo[u]; }

    /** Column {@code u} is open through row {@code h}. */
    public boolean open(int u, int h) { return u >= 0 && u < span && h <= openTo[u]; }

    /**
     * At the cell just above column {@code u}'s opening: -1 on the low side
     * when the next column toward the crown is still open at that height, 1 on
     * the high side likewise, otherwise 0.
     */
    public int chamfer(int u, int h) {
        if (u < 0 || u >= span || h != openTo[u] + 1) return 0;
        int c = span / 2;
        // For [1, 3, 4, 3, 1], column 0 at h 2 gives -1 because column 1 is open to 3; the crown
        // gives 0.
        if (u < c && openTo[u + 1] >= h) return -1;
        if (u > c && openTo[u - 1] >= h) return 1;
        return 0;
    }

}
