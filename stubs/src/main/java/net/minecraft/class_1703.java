// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.AbstractContainerMenu (intermediary class_1703).
package net.minecraft;

public abstract class class_1703 {
    private class_1799 carried = class_1799.field_8037;

    public class_1799 method_34255() {
        return carried;
    }

    /** Host: the stack on the cursor. */
    public void carry(class_1799 stack) {
        this.carried = stack;
    }
}
