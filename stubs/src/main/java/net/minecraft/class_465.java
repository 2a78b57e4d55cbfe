// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (intermediary class_465).
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    public static final class_2960 field_2801 = class_2960.method_60655("minecraft", "textures/gui/container/inventory.png");

    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;

    protected class_465(T menu, class_2561 title) {
        super(title);
        this.field_2797 = menu;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    public T method_17577() {
        return field_2797;
    }

    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos, int button) {
        return mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + field_2792 || mouseY >= topPos + field_2779;
    }

    /** A click outside the screen drops the carried stack; inside, it is the screen's. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean outside = method_2381(mouseX, mouseY, field_2776, field_2800, button);
        class_310.show("click", (int) mouseX + " " + (int) mouseY + (outside ? " outside the screen: drops the carried stack" : " inside the screen"));
        // Every click is reported as taken, and no slot is used and no stack is dropped, unlike
        // the game.
        return true;
    }
}
