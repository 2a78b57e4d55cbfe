// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.context.BlockPlaceContext (intermediary class_1750).
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.hit());
    }

    /** The position the block goes to: next to the clicked face. */
    public class_2338 method_8037() {
        return hit().method_17777().method_10093(hit().method_17780());
    }
}
