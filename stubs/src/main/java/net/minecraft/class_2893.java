// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.GenerationStep (intermediary class_2893).
package net.minecraft;

public class class_2893 {
    public enum class_2894 {
        field_13169,
        field_13166;
    }
}
