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

    /** Host: the arrow reaches an entity (the game's onHitEntity): its speed times its damage, rounded up, as arrow damage from its owner. */
    public void hit(class_1297 target) {
        int damage = (int) Math.ceil(method_18798().method_1033() * baseDamage);
        class_1297 owner = method_24921();
        target.method_5643(method_48923().method_48811(this, owner == null ? this : owner), damage);
        method_31472();
    }
}
