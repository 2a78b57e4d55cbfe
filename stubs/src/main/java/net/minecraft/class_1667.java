// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.projectile.Arrow (intermediary class_1667).
package net.minecraft;

public class class_1667 extends class_1665 {
    public class_1667(class_1299<? extends class_1667> type, class_1937 level) {
        super(type, level);
    }
}
