// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.trading.ItemCost (intermediary class_9306).
package net.minecraft;

public record class_9306() {
    public class_9306(class_1935 item) {
        this();
    }
}
