// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.Attributes (intermediary class_5134).
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23716 = register("generic.max_health", 20.0);
    public static final class_6880<class_1320> field_23721 = register("generic.attack_damage", 2.0);

    private static class_6880<class_1320> register(String id, double defaultValue) {
        class_5321<class_2378<class_1320>> registry = class_5321.method_29180(class_2960.method_60655("minecraft", "attribute"));
        // No value range is kept here, and the holder is not taken from a registry; the game
        // registers ranged attributes that clamp their values.
        return new class_6880.class_6883<>(class_5321.method_29179(registry, class_2960.method_60655("minecraft", id)),
                new class_1320("attribute.name." + id, defaultValue) {});
    }
}
