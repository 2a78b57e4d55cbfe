// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.LivingEntity (intermediary class_1309).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1309 extends class_1297 {
    private float health = 20.0f;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return 20.0f;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0f, Math.min(health, method_6063()));
    }

    public boolean method_29504() {
        return false;
    }

    @Nullable
    public class_1309 method_6124() {
        return null;
    }

    @Nullable
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return null;
    }

    public class_1799 method_6047() {
        return class_1799.field_8037;
    }

    public class_1799 method_6079() {
        return class_1799.field_8037;
    }

    public class_1283 method_6066() {
        return null;
    }

    public boolean method_6012() {
        return false;
    }

    public boolean method_37222(class_1293 effect, @Nullable class_1297 source) {
        return false;
    }

    @Override
    public boolean method_5810() {
        return false;
    }

    protected int method_6110() {
        return 0;
    }

    protected void method_16078() {
    }
}
