// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.EntityType (intermediary class_1299).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1299<T extends class_1297> {
    // The mob types are typed by their common supertype Mob here; their own classes are not stood in.
    public static final class_1299<class_1308> field_6051 = new class_1299<>(class_4048.method_18384(0.6f, 1.95f));
    public static final class_1299<class_1308> field_6071 = new class_1299<>(class_4048.method_18384(0.6f, 1.95f));
    public static final class_1299<class_1308> field_6137 = new class_1299<>(class_4048.method_18384(0.6f, 1.99f));
    public static final class_1299<class_1308> field_6098 = new class_1299<>(class_4048.method_18384(0.6f, 1.99f));
    public static final class_1299<class_1308> field_6084 = new class_1299<>(class_4048.method_18384(0.7f, 0.5f));
    public static final class_1299<class_1308> field_6076 = new class_1299<>(class_4048.method_18384(0.7f, 2.4f));
    public static final class_1299<class_1308> field_38095 = new class_1299<>(class_4048.method_18384(0.9f, 2.9f));
    public static final class_1299<class_1542> field_6052 = new class_1299<>(class_4048.method_18384(0.25f, 0.25f));
    public static final class_1299<class_1657> field_6097 = new class_1299<>(class_4048.method_18384(0.6f, 1.8f));

    private final class_4048 dimensions;

    private class_1299(class_4048 dimensions) {
        this.dimensions = dimensions;
    }

    @Nullable
    public T method_5883(class_1937 level) {
        return null;
    }

    public class_4048 method_18386() {
        return dimensions;
    }
}
