// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffectInstance (intermediary class_1293).
package net.minecraft;

public class class_1293 implements Comparable<class_1293> {
    private final class_6880<class_1291> effect;
    private final int duration;

    public class_1293(class_6880<class_1291> effect) {
        this(effect, 0);
    }

    public class_1293(class_6880<class_1291> effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return (effect instanceof class_6880.class_6883<class_1291> reference ? reference.method_40237().method_29177() : "effect")
                + " for " + duration + " ticks";
    }

    public class_6880<class_1291> method_5579() {
        return effect;
    }

    @Override
    public int compareTo(class_1293 other) {
        // Every pair compares equal in this stub; the game orders instances by ambience, duration
        // and color.
        return 0;
    }
}
