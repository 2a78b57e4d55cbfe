// Stand-in for Minecraft 1.21.1 net.minecraft.world.scores.PlayerTeam (intermediary class_268).
package net.minecraft;

public class class_268 extends class_270 {
    /**
     * Stays ALWAYS: no setter, unlike Minecraft.
     */
    private class_270.class_272 deathMessageVisibility = class_270.class_272.field_1442;

    @Override
    public class_270.class_272 method_1200() {
        return deathMessageVisibility;
    }
}
