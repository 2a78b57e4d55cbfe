// Stand-in for Minecraft 1.21.1 net.minecraft.world.effect.MobEffects (intermediary class_1294): the harmful
// effects a mob's blow or a thrown potion gives here, and one beneficial effect.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5924 = register("regeneration", class_4081.field_18271);
    public static final class_6880<class_1291> field_5899 = register("poison", class_4081.field_18272);
    public static final class_6880<class_1291> field_5920 = register("wither", class_4081.field_18272);

    private static class_6880<class_1291> register(String name, class_4081 category) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_2378.method_10230(class_7923.field_41174, id, new class_1291(category, 0));
        return class_7923.field_41174.method_40290(class_5321.method_29179(class_7923.field_41174.method_30517(), id));
    }
}
