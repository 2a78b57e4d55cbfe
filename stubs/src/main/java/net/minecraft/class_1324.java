// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.ai.attributes.AttributeInstance (intermediary class_1324).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1324 {
    @Nullable
    public class_1322 method_6199(class_2960 id) {
        return null;
    }

    public boolean method_6200(class_2960 id) {
        return false;
    }

    public void method_61163(class_1322 modifier) {
    }
}
