// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.AttributeInstance (intermediary class_1324):
// a base value and modifiers by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public class class_1324 {
    private final class_6880<class_1320> attribute;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();
    private final Consumer<class_1324> onDirty;
    private double baseValue;

    public class_1324(class_6880<class_1320> attribute, Consumer<class_1324> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.comp_349().method_26822();
    }

    public class_6880<class_1320> method_6198() {
        return attribute;
    }

    public double method_6201() {
        return baseValue;
    }

    public void method_6192(double baseValue) {
        this.baseValue = baseValue;
        onDirty.accept(this);
    }

    public double method_6194() {
        double value = baseValue;
        // Every modifier multiplies the value by 1 + amount, and the result is not clamped, unlike
        // Minecraft, which applies each operation in its own way and keeps the result in the
        // attribute's range.
        for (class_1322 modifier : modifiers.values()) value *= 1.0 + modifier.comp_2449();
        return value;
    }

    @Nullable
    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    public boolean method_6200(class_2960 id) {
        boolean removed = modifiers.remove(id) != null;
        if (removed) onDirty.accept(this);
        return removed;
    }

    public void method_61163(class_1322 modifier) {
        modifiers.put(modifier.comp_2447(), modifier);
        onDirty.accept(this);
    }
}
