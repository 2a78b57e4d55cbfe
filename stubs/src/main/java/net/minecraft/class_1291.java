// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffect (intermediary class_1291).
package net.minecraft;

public class class_1291 {
    private final class_4081 category;

    /**
     * The color is dropped here; the game's MobEffect keeps it for getColor.
     */
    protected class_1291(class_4081 category, int color) {
        this.category = category;
    }

    public class_4081 method_18792() {
        return category;
    }
}
