// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.projectile.AbstractArrow (intermediary class_1665).
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    protected class_1665(class_1299<? extends class_1665> type, class_1937 level) {
        super(type, level);
    }

    private double baseDamage = 2.0;

    public void method_7438(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public double method_7448() {
        return baseDamage;
    }
}
