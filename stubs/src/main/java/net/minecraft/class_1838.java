// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.context.UseOnContext (intermediary class_1838).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1838 {
    @Nullable
    private final class_1657 player;
    private final class_1937 level;
    private final class_3965 hit;

    public class_1838(class_1937 level, @Nullable class_1657 player, class_3965 hit) {
        this.level = level;
        this.player = player;
        this.hit = hit;
    }

    public class_1937 method_8045() {
        return level;
    }

    @Nullable
    public class_1657 method_8036() {
        return player;
    }

    /** The way the player looks, north when there is no player. */
    public class_2350 method_8042() {
        return player == null ? class_2350.field_11043 : class_2350.method_10150(player.method_36454());
    }

    /** Host: the block clicked and the face. */
    public class_3965 hit() {
        return hit;
    }
}
