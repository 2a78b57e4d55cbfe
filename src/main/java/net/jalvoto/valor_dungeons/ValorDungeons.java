/*
 * Starts the mod by calling each system's init once, in a fixed sequence: worldgen, blocks and
 * items, coinage, sounds, the creative tab and trades, the command, then the dungeon rules,
 * fellowship, run and questline systems. Trinkets support is added only when that mod is present.
 * Two server-to-client payload types are registered before music is set up. The static id helper
 * and logger share the MOD_ID namespace.
 */
package net.jalvoto.valor_dungeons;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.jalvoto.valor_dungeons.command.DungeonCommand;
import net.jalvoto.valor_dungeons.compat.TrinketsCompat;
import net.jalvoto.valor_dungeons.dungeon.BossFight;
import net.jalvoto.valor_dungeons.dungeon.BossGate;
import net.jalvoto.valor_dungeons.dungeon.DungeonExit;
import net.jalvoto.valor_dungeons.dungeon.DungeonMusic;
import net.jalvoto.valor_dungeons.dungeon.DungeonProtection;
import net.jalvoto.valor_dungeons.dungeon.DungeonRuns;
import net.jalvoto.valor_dungeons.dungeon.DungeonScaling;
import net.jalvoto.valor_dungeons.dungeon.DungeonSouls;
import net.jalvoto.valor_dungeons.dungeon.DungeonTruce;
import net.jalvoto.valor_dungeons.dungeon.Fellowship;
import net.jalvoto.valor_dungeons.dungeon.GateRite;
import net.jalvoto.valor_dungeons.dungeon.Questline;
import net.jalvoto.valor_dungeons.dungeon.Spectres;
import net.jalvoto.valor_dungeons.loot.Coinage;
import net.jalvoto.valor_dungeons.network.MusicFadePayload;
import net.jalvoto.valor_dungeons.network.SoulPayload;
import net.jalvoto.valor_dungeons.registry.BlockRegistry;
import net.jalvoto.valor_dungeons.registry.CreativeModeTabRegistry;
import net.jalvoto.valor_dungeons.registry.ItemRegistry;
import net.jalvoto.valor_dungeons.registry.SoundRegistry;
import net.jalvoto.valor_dungeons.registry.TradeRegistry;
import net.jalvoto.valor_dungeons.registry.WorldgenRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ValorDungeons implements ModInitializer {
    /**
     * The namespace that id() gives every identifier and that names the logger.
     */
    public static final String MOD_ID = "valor_dungeons";

    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /**
     * Pairs MOD_ID with the given path, so id("gate") yields the identifier valor_dungeons:gate.
     */
    public static class_2960 id(String name) {
        return class_2960.method_60655(MOD_ID, name);
    }

    @Override
    public void onInitialize() {
        WorldgenRegistry.init();

        BlockRegistry.init();
        ItemRegistry.init();

        Coinage.init();

        SoundRegistry.init();
        CreativeModeTabRegistry.init();
        TradeRegistry.init();

        DungeonCommand.init();

        DungeonProtection.init();
        DungeonExit.init();
        DungeonTruce.init();

        Fellowship.init();

        BossFight.init();
        BossGate.init();
        GateRite.init();
        DungeonRuns.init();
        Spectres.init();
        DungeonScaling.init();
        DungeonSouls.init();
        Questline.init();

        // TrinketsCompat.init runs only when a mod with the id "trinkets" is loaded, so without it
        // that code is never called.
        if (FabricLoader.getInstance().isModLoaded("trinkets")) {
            TrinketsCompat.init();
        }

        // Each type is registered with its codec so that the payload can be encoded when sent from
        // the server and decoded on the client.
        PayloadTypeRegistry.playS2C().register(MusicFadePayload.TYPE, MusicFadePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(SoulPayload.TYPE, SoulPayload.CODEC);
        DungeonMusic.init();
    }
}
