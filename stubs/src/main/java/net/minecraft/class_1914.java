// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.trading.MerchantOffer (intermediary class_1914).
package net.minecraft;

/**
 * Unlike the game's offer, no use count or demand is tracked.
 */
public class class_1914 {
    private final class_9306 baseCostA;
    private final class_1799 result;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;

    public class_1914(class_9306 baseCostA, class_1799 result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    /** Host: "1 a:cost for 32 minecraft:emerald (3 uses, 30 xp, demand 0.05)". */
    @Override
    public String toString() {
        return baseCostA + " for " + result + String.format(" (%d uses, %d xp, demand %.2f)", maxUses, xp, priceMultiplier);
    }
}
