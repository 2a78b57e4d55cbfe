// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.Attributes (intermediary class_5134).
package net.minecraft;

public class class_5134 {
    public static final class_6880<class_1320> field_23716 = null;
    public static final class_6880<class_1320> field_23721 = null;
}
