// Stand-in for Minecraft 1.21.1 net.minecraft.world.inventory.InventoryMenu (intermediary class_1723).
package net.minecraft;

public class class_1723 extends class_1703 {
}
