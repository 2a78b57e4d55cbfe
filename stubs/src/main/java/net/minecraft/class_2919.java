// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.WorldgenRandom (intermediary class_2919).
package net.minecraft;

/**
 * Only passes calls to the wrapped source; the game's class also offers seed setters such as
 * setLargeFeatureSeed.
 */
public class class_2919 implements class_5819 {
    private final class_5819 source;

    public class_2919(class_5819 source) {
        this.source = source;
    }

    @Override
    public int method_43048(int bound) {
        return source.method_43048(bound);
    }

    @Override
    public long method_43055() {
        return source.method_43055();
    }

    @Override
    public float method_43057() {
        return source.method_43057();
    }

    @Override
    public double method_43058() {
        return source.method_43058();
    }
}
