// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.Items (intermediary class_1802).
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8687 = new class_1792(new class_1792.class_1793());
    public static final class_1792 field_8288 = new class_1792(new class_1792.class_1793());
}
