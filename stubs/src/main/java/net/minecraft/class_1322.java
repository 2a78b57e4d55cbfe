// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.AttributeModifier (intermediary class_1322).
package net.minecraft;

public record class_1322(class_2960 comp_2447, double comp_2449, class_1322.class_1323 comp_2450) {
    public enum class_1323 {
        /** ADD_MULTIPLIED_TOTAL: the value is multiplied by 1 + amount. */
        field_6331
    }
}
