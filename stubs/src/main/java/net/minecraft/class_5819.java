// Stand-in for Minecraft 1.21.1 net.minecraft.util.RandomSource (intermediary class_5819).
package net.minecraft;

import java.util.Random;

public interface class_5819 {
    static class_5819 method_43049(long seed) {
        Random random = new Random(seed);
        return new class_5819() {
            @Override
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public long method_43055() {
                return random.nextLong();
            }

            @Override
            public float method_43057() {
                return random.nextFloat();
            }

            @Override
            public double method_43058() {
                return random.nextDouble();
            }
        };
    }

    int method_43048(int bound);

    long method_43055();

    float method_43057();

    double method_43058();
}
