package net.jalvoto.valor_dungeons.worldgen.kit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalvoto.valor_dungeons.worldgen.Face;
import net.jalvoto.valor_dungeons.worldgen.Look;

/**
 * A piece of the room, drawn as layers of character rows: {@code x} runs along
 * each row, the rows of a layer step through {@code z}, and the layers step
 * through {@code y} from the foot up. {@code _} is {@link Look#AIR}; a space or
 * {@code .} leaves the cell empty; every other character must be keyed.
 */

public final class Part {

    final String name;
    final int sx, sy, sz;
    final int ax, ay, az;
    final Look[] cells; // null = nothing placed; index x + sx*(z + sz*y)
    /**
     * Eight slots: four quarter turns, each with and without the x mirror.
     */
    private final Oriented[] oriented = new Oriented[8];

    private Part(String name, int sx, int sy, int sz, int ax, int ay, int az, Look[] cells) {
        this.name = name;
        this.sx = sx;
        this.sy = sy;
        this.sz = sz;
        this.ax = ax;
        this.ay = ay;
        this.az = az;
        this.cells = cells;
    }

    public String name() { return name; }

    /** A one-cell part holding a single look. */
    public static Part of(Look look) {
        return new Part(look.toString(), 1, 1, 1, 0, 0, 0, new Look[] { look });
    }

    public static Builder named(String name) {
        return new Builder(name);
    }

    /** Quarter turns standing the part's front face on the given compass side. */
    static int quarters(Face front) {
        // A null front throws NullPointerException here, whereas name reads null as north.
        return switch (front) {
            case SOUTH -> 0;
            case WEST -> 1;
            case NORTH -> 2;
            case EAST -> 3;
        };
    }

    /**
     * The placed cells on a tight grid; {@code ox}, {@code oy}, {@code oz} are
     * the grid's offset from the anchor.
     */
    record Oriented(int ox, int oy, int oz, int w, int h, int d, Look[] grid) {
        Look at(int dx, int dy, int dz) {
            int x = dx - ox, y = dy - oy, z = dz - oz;
            return x < 0 || y < 0 || z < 0 || x >= w || y >= h || z >= d ? null : grid[x + w * (z + d * y)];
        }
    }

    /** The cells, mirrored across x if asked and then turned {@code q} quarters
     *  about the anchor; cached per turn and mirror. */
    synchronized Oriented orient(int q, boolean mirror) {
        // Bits 0-1 hold the turn and bit 2 the mirror; q & 3 sends q = 5 and q = -3 to the slot of
        // q = 1.
        int key = (q & 3) | (mirror ? 4 : 0);
        Oriented o = oriented[key];
        if (o != null) return o;
        int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        var pos = new ArrayList<int[]>();
        var look = new ArrayList<Look>();
        for (int y = 0; y < sy; y++)
            for (int z = 0; z < sz; z++)
                for (int x = 0; x < sx; x++) {
                    var l = cells[x + sx * (z + sz * y)];
                    if (l == null) continue;
                    int dx = x - ax, dz = z - az;
                    // Mirror before turning; Kit's reflected copies compute their turns for this
                    // order.
                    if (mirror) { dx = -dx; l = l.mirroredX(); }
                    // Each quarter turn maps (dx, dz) to (-dz, dx): (1, 0) becomes (0, 1), then
                    // (-1, 0).
                    for (int i = 0; i < (q & 3); i++) { int t = dx; dx = -dz; dz = t; }
                    l = l.turned(q);
                    pos.add(new int[] { dx, y - ay, dz });
                    look.add(l);
                    minX = Math.min(minX, dx);
                    maxX = Math.max(maxX, dx);
                    minZ = Math.min(minZ, dz);
                    maxZ = Math.max(maxZ, dz);
                }
        // A part with no drawn cells gets an empty grid, so every lookup returns null.
        int w = pos.isEmpty() ? 0 : maxX - minX + 1, d = pos.isEmpty() ? 0 : maxZ - minZ + 1;
        var grid = new Look[w * d * sy];
        for (int i = 0; i < pos.size(); i++) {
            var p = pos.get(i);
            grid[p[0] - minX + w * (p[2] - minZ + d * (p[1] + ay))] = look.get(i);
        }
        // Layers are never turned, so the height offset is just the anchor's.
        o = new Oriented(minX, -ay, minZ, w, sy, d, grid);
        oriented[key] = o;
        return o;
    }

    public static final class Builder {
        private final String name;
        private final Map<Character, Look> keys = new HashMap<>();
        private final List<String[]> layers = new ArrayList<>();
        private int[] anchor;

        private Builder(String name) {
            this.name = name;
            // '_' is preset to AIR; a later key for '_' replaces it.
            keys.put('_', Look.AIR);
        }

        public Builder key(char c, Look look) {
            keys.put(c, look);
            return this;
        }

        /** A {@code y} layer: one string per {@code z} row; layers go bottom up. */
        public Builder layer(String... rows) {
            layers.add(rows);
            return this;
        }

        /** The cell the part is placed by; defaults to {@code (sx/2, 0, sz/2)}. */
        public Builder anchor(int x, int y, int z) {
            anchor = new int[] { x, y, z };
            return this;
        }

        public Part build() {
            int sy = layers.size(), sz = 0, sx = 0;
            for (var layer : layers) {
                // Rows and layers may be ragged; short ones leave the remaining cells empty.
                sz = Math.max(sz, layer.length);
                for (var row : layer) sx = Math.max(sx, row.length());
            }
            var cells = new Look[sx * sy * sz];
            for (int y = 0; y < sy; y++) {
                var layer = layers.get(y);
                for (int z = 0; z < layer.length; z++) for (int x = 0; x < layer[z].length(); x++) {
                    char c = layer[z].charAt(x);
                    if (c == ' ' || c == '.') continue; // not drawn: left empty
                    var look = keys.get(c);
                    if (look == null) throw new IllegalArgumentException("part " + name + ": no key for '" + c + "'");
                    cells[x + sx * (z + sz * y)] = look;
                }
            }
            // The default rounds down: a part 4 wide is anchored at x = 2. A given anchor is not
            // checked against the size.
            var pt = anchor != null ? anchor : new int[] { sx / 2, 0, sz / 2 };
            return new Part(name, sx, sy, sz, pt[0], pt[1], pt[2], cells);
        }
    }
}
