// Stand-in for Fabric API net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper.
package net.fabricmc.fabric.api.object.builder.v1.trade;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_3852;
import net.minecraft.class_3853;

public final class TradeOfferHelper {
    private TradeOfferHelper() {}

    public static void registerVillagerOffers(class_3852 profession, int level,
            Consumer<List<class_3853.class_1652>> factories) {
    }
}
