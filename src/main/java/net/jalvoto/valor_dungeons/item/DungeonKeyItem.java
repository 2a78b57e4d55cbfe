/*
 * Records the DungeonType a key belongs to, fixed when the key is built and read through
 * dungeon(). It also adds one translatable tooltip line.
 */
package net.jalvoto.valor_dungeons.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;

/**
 * The key of a dungeon. Each one carries the dungeon it belongs to.
 */
public class DungeonKeyItem extends class_1792 {

    /**
     * Final and set only in the constructor, so a key never changes dungeon once made.
     */
    private final DungeonType dungeon;

    public DungeonKeyItem(DungeonType dungeon, class_1792.class_1793 properties) {
        super(properties);
        this.dungeon = dungeon;
    }

    public DungeonType dungeon() {
        return dungeon;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        // Every stack gets the same line, and the dungeon field is not used here.
        tooltip.add(class_2561.method_43471("tooltip.valor_dungeons.key")
                .method_27692(class_124.field_1080));
    }
}
