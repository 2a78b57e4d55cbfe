// Stand-in for the Numismatic Overhaul mod (entrypoint main): registers its three coin items.
package com.glisco.numismaticoverhaul;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class NumismaticOverhaul implements ModInitializer {
    public static final String MOD_ID = "numismatic-overhaul";

    @Override
    public void onInitialize() {
        // Coins are plain items here, and the real mod registers much more.
        for (String coin : new String[] {"bronze_coin", "silver_coin", "gold_coin"}) {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, coin),
                    new class_1792(new class_1792.class_1793()));
        }
    }
}
