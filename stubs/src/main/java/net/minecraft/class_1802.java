// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.Items (intermediary class_1802): the items the mod
// names, under their vanilla ids; any other vanilla item is registered on first use by id.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8687 = vanilla("emerald");
    public static final class_1792 field_8288 = vanilla("totem_of_undying");

    /** Host: the vanilla item with this path (e.g. "bone"), registered as a plain item the first time. */
    public static synchronized class_1792 vanilla(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_7923.field_41178.method_17966(id).orElseGet(() ->
                class_2378.method_10230(class_7923.field_41178, id, new class_1792(new class_1792.class_1793())));
    }
}
