// Stand-in for Minecraft 1.21.1 net.minecraft.core.registries.BuiltInRegistries (intermediary class_7923).
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_7923 {
    private static final java.util.List<class_2378<?>> ALL = new java.util.ArrayList<>();
    public static final class_2378<class_3414> field_41172 = registry("sound_event");
    public static final class_2378<class_2248> field_41175 = registry("block");
    public static final class_2378<class_1299<?>> field_41177 = registry("entity_type");
    public static final class_2378<class_1792> field_41178 = registry("item");
    public static final class_2378<class_3773> field_41146 = registry("worldgen/structure_piece");
    public static final class_2378<class_7151<?>> field_41147 = registry("worldgen/structure_type");
    public static final class_2378<MapCodec<? extends class_2794>> field_41157 = registry("worldgen/chunk_generator");
    public static final class_2378<class_5338> field_41133 = registry("loot_pool_entry_type");
    public static final class_2378<class_1761> field_44687 = registry("creative_mode_tab");
    public static final class_2378<class_1291> field_41174 = registry("mob_effect");

    /**
     * This takes no bootstrap, unlike the game's registry creation, which is passed one that fills
     * each registry with its built-in entries.
     */
    private static <T> class_2378<T> registry(String name) {
        class_2378<T> registry = new class_2370<>(class_5321.method_29180(class_2960.method_60655("minecraft", name)));
        ALL.add(registry);
        return registry;
    }

    /** Host: every built-in registry, in creation order. */
    public static java.util.List<class_2378<?>> all() {
        return ALL;
    }
}
