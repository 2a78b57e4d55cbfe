// Stand-in for the valor_blocks mod, from valor_dungeons' palette only: its blocks sconce, chandelier, cage,
// cage_skeleton, skeleton_floor and skeleton_wall with the properties the palette sets, registered as valor_blocks:*.
package net.jalvoto.valor_blocks;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2741;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;
import standin.world.PlainBlock;
import standin.world.Props;

public final class ValorBlocks implements ModInitializer {
    public static final String MOD_ID = "valor_blocks";

    @Override
    public void onInitialize() {
        block("sconce", new PlainBlock(open(), class_2741.field_12481, Props.LIT));
        block("chandelier", new PlainBlock(open(), Props.LIT));
        block("cage", new PlainBlock(class_4970.class_2251.method_9637(), class_2741.field_12481, Props.DOUBLE_HALF));
        block("cage_skeleton", new PlainBlock(class_4970.class_2251.method_9637(), class_2741.field_12481, Props.DOUBLE_HALF));
        block("skeleton_floor", new PlainBlock(open(), class_2741.field_12481));
        block("skeleton_wall", new PlainBlock(open(), class_2741.field_12481));
    }

    private static class_4970.class_2251 open() {
        return class_4970.class_2251.method_9637().method_9634();
    }

    private static void block(String id, class_2248 block) {
        class_2378.method_10230(class_7923.field_41175, class_2960.method_60655(MOD_ID, id), block);
    }
}
