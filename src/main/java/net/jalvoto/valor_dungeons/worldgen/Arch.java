package net.jalvoto.valor_dungeons.worldgen;

/** Shared pointed-arch geometry. */
public final class Arch {
    private Arch() {}

    /**
     * True for points in the opening of a pointed arch whose width is half, springing at v = 0.
     * Below that line only the width matters. Above it, the point must lie within radius half of
     * both jambs.
     */
    public static boolean inside(double u, double v, double half) {
        if (u < 0 || u > half) return false;
        if (v <= 0) return true;
        double r = half;
        return u * u + v * v <= r * r && (half - u) * (half - u) + v * v <= r * r;
    }

    /** Rise of an equilateral pointed arch of the given span. */
    public static int rise(double half) {
        // Height of the apex above the springing, floored. Example: half = 8 gives floor(6.93) =
        // 6.
        return (int) Math.floor(half * Math.sqrt(3) / 2);
    }

    /** The voussoir ring: inside the thickened contour but not the opening. */
    public static boolean inVoussoir(double u, double v, double half, double thickness) {
        // The thickened contour widens both jambs by the thickness. The v > 0 test keeps the ring
        // above the springing line.
        return !inside(u, v, half) && inside(u + thickness, v, half + 2 * thickness) && v > 0;
    }
}
