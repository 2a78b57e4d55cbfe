// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.trading.ItemCost (intermediary class_9306): an item and a count.
package net.minecraft;

public record class_9306(class_1792 item, int count) {
    public class_9306(class_1935 item) {
        this(item.method_8389(), 1);
    }

    @Override
    public String toString() {
        return new class_1799(item, count).toString();
    }
}
