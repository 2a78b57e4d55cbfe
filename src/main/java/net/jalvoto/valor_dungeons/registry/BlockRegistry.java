/*
 * Creates and registers each dungeon's gate and portal block from the static fields when the class
 * first loads, so calling init is enough to run them. Gates also get an item under the same id,
 * while portals get none. portalFor maps a dungeon back to its portal field.
 */
package net.jalvoto.valor_dungeons.registry;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3619;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.block.DungeonGateBlock;
import net.jalvoto.valor_dungeons.block.DungeonPortalBlock;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;

public class BlockRegistry {
    public static final class_2248 DANSE_MACABRE_GATE = registerGate(DungeonType.DANSE_MACABRE);
    public static final class_2248 DUAT_GATE = registerGate(DungeonType.DUAT);
    public static final class_2248 CALAVERA_GATE = registerGate(DungeonType.CALAVERA);
    public static final class_2248 DANSE_MACABRE_PORTAL = registerPortal(DungeonType.DANSE_MACABRE);
    public static final class_2248 DUAT_PORTAL = registerPortal(DungeonType.DUAT);
    public static final class_2248 CALAVERA_PORTAL = registerPortal(DungeonType.CALAVERA);

    /**
     * The portal block for a dungeon.
     */
    public static class_2248 portalFor(DungeonType dungeon) {
        // This switch expression has no default, so adding a DungeonType constant without a
        // matching case here fails to compile.
        return switch (dungeon) {
            case DANSE_MACABRE -> DANSE_MACABRE_PORTAL;
            case DUAT -> DUAT_PORTAL;
            case CALAVERA -> CALAVERA_PORTAL;
        };
    }

    private static class_2248 registerGate(DungeonType dungeon) {
        // Gates take a hardness of -1 and a resistance of 3600000, the same as portals, and their
        // name gets a _gate suffix. For example, a path of x gives the id valor_dungeons:x_gate.
        return register(new DungeonGateBlock(dungeon, class_4970.class_2251.method_9637()
                        .method_9626(class_2498.field_29033)
                        .method_9629(-1.0F, 3600000.0F)
                        .method_42327()),
                dungeon.path() + "_gate", true);
    }

    private static class_2248 registerPortal(DungeonType dungeon) {
        // Unlike gates, portals give light level 11 in every state and set further flags.
        return register(new DungeonPortalBlock(dungeon, class_4970.class_2251.method_9637()
                        .method_9626(class_2498.field_11537)
                        .method_9629(-1.0F, 3600000.0F)
                        .method_9631(state -> 11)
                        .method_9634()
                        .method_22488()
                        .method_42327()
                        .method_50012(class_3619.field_15972)),
                dungeon.path() + "_portal", false);
    }

    private static class_2248 register(class_2248 block, String name, boolean withItem) {
        // The namespace is a literal here rather than coming from ValorDungeons.id.
        class_2960 id = class_2960.method_60655("valor_dungeons", name);
        if (withItem) {
            // The item is registered before the block under the same id, and only the block is
            // returned.
            class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
        }
        return class_2378.method_10230(class_7923.field_41175, id, block);
    }

    public static void init() {
        ValorDungeons.LOGGER.info("Registering blocks");
    }
}
