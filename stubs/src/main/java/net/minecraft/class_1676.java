// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.projectile.Projectile (intermediary class_1676): its owner.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1676 extends class_1297 implements class_8046 {
    @Nullable
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Kept by reference only, not by UUID as in the game.
     */
    public void method_7432(@Nullable class_1297 owner) {
        this.owner = owner;
    }

    @Nullable
    @Override
    public class_1297 method_24921() {
        return owner;
    }
}
