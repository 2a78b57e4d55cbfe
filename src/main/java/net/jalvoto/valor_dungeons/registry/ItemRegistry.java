package net.jalvoto.valor_dungeons.registry;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.item.DungeonKeyItem;
import net.jalvoto.valor_dungeons.item.DungeonSoulItem;

public class ItemRegistry {
    /**
     * Each field registers its item when the class loads, in the order written. Keys and souls
     * for one dungeon share its path, so their ids differ only by suffix.
     */
    public static final class_1792 DANSE_MACABRE_KEY = registerKey(DungeonType.DANSE_MACABRE);
    public static final class_1792 DUAT_KEY = registerKey(DungeonType.DUAT);
    public static final class_1792 CALAVERA_KEY = registerKey(DungeonType.CALAVERA);
    public static final class_1792 DANSE_MACABRE_SOUL = registerSoul(DungeonType.DANSE_MACABRE);
    public static final class_1792 DUAT_SOUL = registerSoul(DungeonType.DUAT);
    public static final class_1792 CALAVERA_SOUL = registerSoul(DungeonType.CALAVERA);

    /**
     * The key item for a dungeon.
     */
    public static class_1792 keyFor(DungeonType dungeon) {
        // The switch has no default, so adding a DungeonType constant fails to compile until it
        // gets a case here.
        return switch (dungeon) {
            case DANSE_MACABRE -> DANSE_MACABRE_KEY;
            case DUAT -> DUAT_KEY;
            case CALAVERA -> CALAVERA_KEY;
        };
    }

    /**
     * The soul item for a dungeon.
     */
    public static class_1792 soulFor(DungeonType dungeon) {
        return switch (dungeon) {
            case DANSE_MACABRE -> DANSE_MACABRE_SOUL;
            case DUAT -> DUAT_SOUL;
            case CALAVERA -> CALAVERA_SOUL;
        };
    }

    /**
     * Keys are only shown and floated, never handed out, so they take the default properties.
     */
    private static class_1792 registerKey(DungeonType dungeon) {
        return register(new DungeonKeyItem(dungeon, new class_1792.class_1793()), dungeon.path() + "_key");
    }

    /**
     * Souls stack to the default size; callers that hand out many split them by it.
     */
    private static class_1792 registerSoul(DungeonType dungeon) {
        return register(new DungeonSoulItem(dungeon, new class_1792.class_1793()), dungeon.path() + "_soul");
    }

    private static class_1792 register(class_1792 item, String name) {
        // For a path of "duat", the ids are valor_dungeons:duat_key and valor_dungeons:duat_soul.
        class_2960 id = class_2960.method_60655("valor_dungeons", name);
        return class_2378.method_10230(class_7923.field_41178, id, item);
    }

    /**
     * Only logs; calling it loads the class, whose field initialisers register all six items.
     */
    public static void init() {
        ValorDungeons.LOGGER.info("Registering items");
    }
}
