// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.BlockItem (intermediary class_1747).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
    }

    /** Places the block where the context points. */
    public class_1269 method_7712(class_1750 context) {
        context.method_8045().method_8652(context.method_8037(), block.method_9605(context), 3);
        return class_1269.field_5812;
    }
}
