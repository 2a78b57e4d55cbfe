// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffectInstance (intermediary class_1293).
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    private final class_6880<class_1291> effect;

    public class_1293(class_6880<class_1291> effect) {
        this.effect = effect;
    }

    public class_6880<class_1291> method_5579() {
        return effect;
    }

    @Override
    public int compareTo(class_1293 other) {
        return 0;
    }
}
