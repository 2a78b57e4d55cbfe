// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Inventory (intermediary class_1661).
package net.minecraft;

public class class_1661 {
    public boolean method_7394(class_1799 stack) {
        return false;
    }
}
