/*
 * Registers the dungeon music events when the class loads and keeps each track's length in ticks
 * beside it, at 20 ticks per second.
 */
package net.jalvoto.valor_dungeons.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;
import net.jalvoto.valor_dungeons.ValorDungeons;

public final class SoundRegistry {
    public static final class_3414 DANSE_MACABRE_BOSS = register("music.danse_macabre_boss");
    /** 75 seconds. */
    public static final int DANSE_MACABRE_BOSS_TICKS = 1500;
    public static final class_3414 DANSE_MACABRE_AMBIENCE = register("music.danse_macabre_ambience");
    /** 180 seconds. */
    public static final int DANSE_MACABRE_AMBIENCE_TICKS = 3600;

    private SoundRegistry() {}

    /**
     * One id serves both as the registry key and as the sound event's own id, so the two can never
     * differ.
     */
    private static class_3414 register(String path) {
        class_2960 id = ValorDungeons.id(path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /** Called only to force this class to load, which is what registers these. */
    public static void init() {
        ValorDungeons.LOGGER.info("Registering sounds");
    }
}
