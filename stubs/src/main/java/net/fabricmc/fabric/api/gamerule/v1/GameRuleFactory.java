// Stand-in for Fabric API net.fabricmc.fabric.api.gamerule.v1.GameRuleFactory.
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.class_1928;

public final class GameRuleFactory {
    private GameRuleFactory() {}

    public static class_1928.class_4314<class_1928.class_4312> createIntRule(int defaultValue, int minimumValue,
            int maximumValue) {
        // The minimum and maximum are ignored here, unlike Fabric, whose rule is bounded to that
        // range.
        return class_1928.class_4312.method_20768(defaultValue);
    }
}
