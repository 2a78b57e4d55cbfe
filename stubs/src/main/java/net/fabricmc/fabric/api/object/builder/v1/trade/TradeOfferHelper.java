// Stand-in for Fabric API net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper: keeps the offer
// factories registered per profession and level, so a villager's offers can be rolled.
package net.fabricmc.fabric.api.object.builder.v1.trade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.class_1914;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_5819;

public final class TradeOfferHelper {
    private static final Map<String, List<class_3853.class_1652>> FACTORIES = new HashMap<>();

    private TradeOfferHelper() {}

    public static void registerVillagerOffers(class_3852 profession, int level,
            Consumer<List<class_3853.class_1652>> factories) {
        factories.accept(FACTORIES.computeIfAbsent(profession.name() + "/" + level, key -> new ArrayList<>()));
    }

    /** Host: rolls every offer a villager of the profession (e.g. "cleric") may get at the level, as lines. */
    public static List<String> roll(String profession, int level) {
        class_5819 random = class_5819.method_43049(0L);
        List<String> offers = new ArrayList<>();
        for (class_3853.class_1652 factory : FACTORIES.getOrDefault(profession + "/" + level, List.of())) {
            class_1914 offer = factory.method_7246(null, random);
            if (offer != null) offers.add(offer.toString());
        }
        return offers;
    }
}
