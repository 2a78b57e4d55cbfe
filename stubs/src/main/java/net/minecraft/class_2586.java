// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.entity.BlockEntity (intermediary class_2586).
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 field_11867;
    private class_2680 blockState;

    /**
     * Unlike Minecraft, ignores the type argument.
     */
    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.field_11867 = pos.method_10062();
        this.blockState = state;
    }

    public class_2338 method_11016() {
        return field_11867;
    }
}
