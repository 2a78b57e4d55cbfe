// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.LootContext (intermediary class_47): its random.
package net.minecraft;

public class class_47 {
    private final class_5819 random;

    /** Host: a context rolling with this random (the game builds it from the loot seed). */
    public class_47(class_5819 random) {
        this.random = random;
    }

    public class_5819 method_294() {
        return random;
    }
}
