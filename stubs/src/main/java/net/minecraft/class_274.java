// Stand-in for Minecraft 1.21.1 net.minecraft.world.scores.criteria.ObjectiveCriteria (intermediary class_274).
package net.minecraft;

public class class_274 {
    public static final class_274 field_1456 = new class_274("deathCount");

    private final String name;

    /**
     * Registers nothing by name, unlike Minecraft.
     */
    public class_274(String name) {
        this.name = name;
    }
}
