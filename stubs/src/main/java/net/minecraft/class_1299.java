// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.EntityType (intermediary class_1299).
package net.minecraft;

import org.jetbrains.annotations.Nullable;
import standin.world.GenericMob;

public class class_1299<T extends class_1297> {
    // The mob types are typed by their common supertype Mob here; their own classes are not stood in:
    // each creates a plain mob (standin.world.GenericMob).
    public static final class_1299<class_1308> field_6051 = mob("zombie", 0.6f, 1.95f);
    public static final class_1299<class_1308> field_6071 = mob("husk", 0.6f, 1.95f);
    public static final class_1299<class_1308> field_6137 = mob("skeleton", 0.6f, 1.99f);
    public static final class_1299<class_1308> field_6098 = mob("stray", 0.6f, 1.99f);
    public static final class_1299<class_1308> field_6084 = mob("cave_spider", 0.7f, 0.5f);
    public static final class_1299<class_1308> field_6076 = mob("wither_skeleton", 0.7f, 2.4f);
    public static final class_1299<class_1308> field_38095 = mob("warden", 0.9f, 2.9f);
    public static final class_1299<class_1667> field_6122 = create(class_2960.method_60655("minecraft", "arrow"), class_1667::new, 0.5f, 0.5f);
    /**
     * With no factory, method_5883 gives null for items here, unlike the game, whose item type
     * creates an item entity; the player type gives null in both.
     */
    public static final class_1299<class_1542> field_6052 = new class_1299<>(null, class_4048.method_18384(0.25f, 0.25f));
    public static final class_1299<class_1657> field_6097 = new class_1299<>(null, class_4048.method_18384(0.6f, 1.8f));

    private final class_4049<T> factory;
    private final class_4048 dimensions;

    private class_1299(class_4049<T> factory, class_4048 dimensions) {
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static class_1299<class_1308> mob(String id, float width, float height) {
        return create(class_2960.method_60655("minecraft", id), GenericMob::new, width, height);
    }

    /** Host: a new entity type, registered under id, whose entities the factory creates. */
    public static <T extends class_1297> class_1299<T> create(class_2960 id, class_4049<T> factory, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, id, new class_1299<>(factory, class_4048.method_18384(width, height)));
    }

    @Nullable
    public T method_5883(class_1937 level) {
        return factory == null ? null : factory.create(this, level);
    }

    public class_4048 method_18386() {
        return dimensions;
    }

    @Override
    public String toString() {
        return "entity." + class_7923.field_41177.method_10221(this);
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }
}
