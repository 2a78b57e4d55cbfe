// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.BlockItem (intermediary class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
    }

    public class_1269 method_7712(class_1750 context) {
        return class_1269.field_5811;
    }
}
