/*
 * For each dungeon type whose built() is true, init registers one offer factory for a single
 * villager profession at level 5. Each factory builds a fresh offer that takes that dungeon's soul
 * item and pays out 32 of another item. The constants set the price, uses, experience and demand
 * that these offers share.
 */
package net.jalvoto.valor_dungeons.registry;

import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1914;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_5819;
import net.minecraft.class_9306;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;

import org.jetbrains.annotations.Nullable;

/**
 * Registers villager trades: every built dungeon adds a master-level
 * trade that buys that dungeon's soul for emeralds.
 */
public final class TradeRegistry {

    /**
     * 5 is the highest villager level, so only fully levelled villagers get this trade.
     */
    private static final int MASTER = 5;
    private static final int EMERALDS = 32;
    /**
     * With 30 experience per trade, three uses give up to 90 experience per offer.
     */
    private static final int MAX_USES = 3;
    private static final int XP = 30;
    private static final float DEMAND = 0.05f;

    private TradeRegistry() {
    }

    public static void init() {
        ValorDungeons.LOGGER.info("Registering trades");
        for (DungeonType dungeon : DungeonType.values()) {
            if (!dungeon.built()) {
                continue;
            }
            // The lambda captures this loop's dungeon, so each factory stays bound to one dungeon
            // type.
            TradeOfferHelper.registerVillagerOffers(class_3852.field_17055, MASTER,
                    factories -> factories.add(new SoulOffer(dungeon)));
        }
    }

    /**
     * The trader and random arguments are not used, so every call for the same dungeon yields an
     * identical offer.
     */
    private record SoulOffer(DungeonType dungeon) implements class_3853.class_1652 {
        @Override
        public class_1914 method_7246(@Nullable class_1297 trader, class_5819 random) {
            // A new offer object is built on each call, so no offer state is shared between calls.
            return new class_1914(
                    new class_9306(ItemRegistry.soulFor(dungeon)),
                    new class_1799(class_1802.field_8687, EMERALDS),
                    MAX_USES, XP, DEMAND);
        }
    }
}
