// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.item.ItemEntity (intermediary class_1542).
package net.minecraft;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class class_1542 extends class_1297 implements class_8046 {
    private final class_1799 stack;

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        super(class_1299.field_6052, level);
        this.stack = stack;
        method_24203(x, y, z);
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_48349(@Nullable UUID target) {
    }

    public void method_6989() {
    }

    @Nullable
    @Override
    public class_1297 method_24921() {
        // Always null in this stub, unlike Minecraft, which returns the thrower.
        return null;
    }
}
