// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.ItemStack (intermediary class_1799).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    @Nullable
    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(@Nullable class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public int method_7914() {
        // Always 64 in this stub, unlike Minecraft, which uses the item's own limit.
        return 64;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public class_1792 method_7909() {
        // Null for the empty stack, unlike Minecraft, which gives air.
        return item;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count);
    }

    /** Host: the same item, so the two stacks may merge. */
    public boolean sameItem(class_1799 other) {
        return !method_7960() && !other.method_7960() && item == other.item;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : count + " " + class_7923.field_41178.method_10221(item);
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public class_2561 method_7964() {
        class_2960 id = class_7923.field_41178.method_10221(item);
        return class_2561.method_43471("item." + id.method_12836() + "." + id.method_12832());
    }
}
