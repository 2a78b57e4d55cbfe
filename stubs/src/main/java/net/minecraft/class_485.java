// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen (intermediary class_485).
package net.minecraft;

public abstract class class_485<T extends class_1703> extends class_465<T> {
    protected class_485(T menu, class_2561 title) {
        super(menu, title);
    }
}
