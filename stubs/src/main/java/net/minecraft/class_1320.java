// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.Attribute (intermediary class_1320).
package net.minecraft;

public class class_1320 {
    private final String descriptionId;
    private final double defaultValue;

    protected class_1320(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public double method_26822() {
        return defaultValue;
    }

    public String method_26830() {
        return descriptionId;
    }
}
