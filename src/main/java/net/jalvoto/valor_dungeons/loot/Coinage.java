package net.jalvoto.valor_dungeons.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.class_117;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_5338;
import net.minecraft.class_5341;
import net.minecraft.class_5658;
import net.minecraft.class_5659;
import net.minecraft.class_58;
import net.minecraft.class_7923;
import net.minecraft.class_85;
import net.jalvoto.valor_dungeons.ValorDungeons;

/**
 * A loot entry that pays a rolled value as coins of the mint, the largest
 * denominations first. Coins the item registry does not know are skipped.
 */
public final class Coinage extends class_85 {

    /**
     * Reads a number provider under "value", plus the weight, quality, conditions and functions
     * every entry takes.
     */
    public static final MapCodec<Coinage> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            class_5659.field_45888.fieldOf("value").forGetter(entry -> entry.value)
    ).and(method_53290(instance)).apply(instance, Coinage::new));

    /**
     * Registered during static initialisation, so any first use of Coinage registers it.
     */
    public static final class_5338 TYPE = class_2378.method_10230(class_7923.field_41133,
            ValorDungeons.id("coinage"), new class_5338(CODEC));

    // Namespace the coin items are looked up in.
    private static final String MINT = "numismatic-overhaul";

    private record Denomination(String coin, int worth) {
        Optional<class_1792> item() {
            return class_7923.field_41178.method_17966(class_2960.method_60655(MINT, coin));
        }
    }

    /** Largest first: a purse is made of the fewest coins it can be. */
    private static final List<Denomination> STRUCK = List.of(
            new Denomination("gold_coin", 10_000),
            new Denomination("silver_coin", 100),
            new Denomination("bronze_coin", 1)
    );

    private final class_5658 value;

    private Coinage(class_5658 value, int weight, int quality,
                    List<class_5341> conditions, List<class_117> functions) {
        super(weight, quality, conditions, functions);
        this.value = value;
    }

    @Override
    public class_5338 method_29318() {
        return TYPE;
    }

    @Override
    public void method_415(class_58 context) {
        super.method_415(context);
        // Checked under a child path, so errors name this entry's "value".
        this.value.method_292(context.method_364(".value"));
    }

    @Override
    protected void method_433(Consumer<class_1799> consumer, class_47 context) {
        // Negative is none.
        long owing = Math.max(0, this.value.method_366(context));

        for (Denomination struck : STRUCK) {
            // Example: 12,345 owed pays 1 gold (10,000), 23 silver (2,300) and 45 bronze. If the
            // count is capped at Integer.MAX_VALUE, what is left falls to the smaller coins.
            int coins = (int) Math.min(Integer.MAX_VALUE, owing / struck.worth());
            // Skips any denomination worth more than what is still owed.
            if (coins <= 0) continue;

            // Subtracted before the item lookup, so a coin missing from the registry loses its
            // value rather than being paid in smaller coins.
            owing -= (long) coins * struck.worth();

            // A coin the registry cannot name is not paid out.
            struck.item().ifPresent(coin -> consumer.accept(new class_1799(coin, coins)));
        }
    }

    /** Loads the class, which registers TYPE. */
    public static void init() {
        // Repeat calls only log again; static fields are initialised once.
        ValorDungeons.LOGGER.info("Registering loot entries");
    }
}
