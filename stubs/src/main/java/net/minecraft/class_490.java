// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.inventory.InventoryScreen (intermediary class_490).
package net.minecraft;

public class class_490 extends class_485<class_1723> {
    private final class_507 field_2929 = new class_507();

    public class_490(class_1657 player) {
        super(new class_1723(), class_2561.method_43471("container.crafting"));
    }

    public class_507 method_2659() {
        return field_2929;
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos, int button) {
        // Unlike the game, the recipe book's area is not excluded from an outside click.
        return mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + field_2792 || mouseY >= topPos + field_2779;
    }
}
