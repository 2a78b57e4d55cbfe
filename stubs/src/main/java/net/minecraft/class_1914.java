// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.trading.MerchantOffer (intermediary class_1914).
package net.minecraft;

public class class_1914 {
    public class_1914(class_9306 baseCostA, class_1799 result, int maxUses, int xp, float priceMultiplier) {
    }
}
