// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.context.BlockPlaceContext (intermediary class_1750).
package net.minecraft;

public class class_1750 extends class_1838 {
}
