package net.jalvoto.valor_dungeons.worldgen;

/**
 * The seeded random a plan is drawn from. It depends on its seed alone, so every
 * place that rebuilds a slot's plan from the same seed draws the same plan.
 */
public final class PlanRandom {

    private long state;

    public PlanRandom(long seed) {
        this.state = seed;
    }

    private long next() {
        state += 0x9E3779B97F4A7C15L;
        long z = state;
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /** A fresh, well-mixed seed for a room; advances this stream. */
    public long fork() {
        return next();
    }

    /** Uniform in 0..bound-1; bound must be positive. */
    public int nextInt(int bound) {
        return (int) Math.floorMod(next() >>> 1, (long) bound);
    }

    public boolean chance(int percent) {
        return nextInt(100) < percent;
    }

    /** Uniform in lo..hi, both ends included. */
    public int between(int lo, int hi) {
        return lo + nextInt(hi - lo + 1);
    }

    public void shuffle(int[] values) {
        for (int i = values.length - 1; i > 0; i--) {
            int j = nextInt(i + 1);
            int held = values[i];
            values[i] = values[j];
            values[j] = held;
        }
    }
}
