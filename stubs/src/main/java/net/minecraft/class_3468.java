// Stand-in for Minecraft 1.21.1 net.minecraft.stats.Stats (intermediary class_3468).
package net.minecraft;

public class class_3468 {
    public static final class_3448<class_2960> field_15419 = new class_3448<>();
    public static final class_3448<class_1299<?>> field_15411 = new class_3448<>();
    public static final class_2960 field_15421 = custom("deaths");
    public static final class_2960 field_15400 = custom("time_since_death");
    public static final class_2960 field_15429 = custom("time_since_rest");

    private static class_2960 custom(String name) {
        // This only builds the id, whereas the game also registers it as a custom stat.
        return class_2960.method_60655("minecraft", name);
    }
}
