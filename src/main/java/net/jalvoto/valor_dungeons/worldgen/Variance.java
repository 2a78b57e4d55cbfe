package net.jalvoto.valor_dungeons.worldgen;

/**
 * A deterministic hash of a position and a salt, so variation depends on the
 * place, not on the sequence of calls.
 */
public final class Variance {

    private Variance() {}

    public static int at(int x, int y, int z, int salt) {
        int h = x * 0x1F1F1F1F ^ z * 0x2545F491 ^ y * 0x9E3779B9 ^ salt * 0x85EBCA6B;
        h ^= h >>> 15;
        h *= 0x2C1B3C6D;
        h ^= h >>> 13;
        // Clearing the sign bit keeps the result in 0..2^31-1, so below never returns a negative
        // remainder.
        return h & 0x7fffffff;
    }

    public static int below(int x, int y, int z, int salt, int bound) {
        // bound must be positive; 0 throws ArithmeticException.
        return at(x, y, z, salt) % bound;
    }
}
