package net.jalvoto.valor_dungeons.registry;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;

public final class CreativeModeTabRegistry {
    /**
     * The mod's one tab, valor_dungeons:valor_dungeons, titled by the key itemGroup.valor_dungeons.
     * It holds the gates, then the keys, then the souls; portals have no item, so they are not in
     * it.
     */
    public static final class_1761 VALOR_DUNGEONS = class_2378.method_10230(class_7923.field_44687,
            ValorDungeons.id(ValorDungeons.MOD_ID),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup." + ValorDungeons.MOD_ID))
                    .method_47320(() -> new class_1799(ItemRegistry.keyFor(DungeonType.DANSE_MACABRE)))
                    .method_47317((parameters, output) -> {
                        output.method_45421(BlockRegistry.DANSE_MACABRE_GATE);
                        output.method_45421(BlockRegistry.DUAT_GATE);
                        output.method_45421(BlockRegistry.CALAVERA_GATE);
                        for (DungeonType dungeon : DungeonType.values()) output.method_45421(ItemRegistry.keyFor(dungeon));
                        for (DungeonType dungeon : DungeonType.values()) output.method_45421(ItemRegistry.soulFor(dungeon));
                    })
                    .method_47324());

    private CreativeModeTabRegistry() {}

    /** Called only to force this class to load, which is what registers the tab. */
    public static void init() {
        ValorDungeons.LOGGER.info("Registering creative mode tab");
    }
}
