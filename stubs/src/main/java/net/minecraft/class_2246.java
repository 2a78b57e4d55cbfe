// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.Blocks (intermediary class_2246): the
// blocks the flat overworld and the dungeon palette use, registered under their vanilla ids.
package net.minecraft;

import standin.world.ChestEntity;
import standin.world.PlainBlock;
import standin.world.Props;

public class class_2246 {
    private static final String[] DYES = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink",
            "gray", "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    public static final class_2248 field_10124 = register("air", new PlainBlock(open()));
    public static final class_2248 field_10543 = register("cave_air", new PlainBlock(open()));
    public static final class_2248 field_10243 = register("void_air", new PlainBlock(open()));
    public static final class_2248 field_10034 = register("chest", new Chest(class_4970.class_2251.method_9637()));
    public static final class_2248 field_10499 = register("barrier", new PlainBlock(solid()));
    public static final class_2248 field_23261 = register("lodestone", new PlainBlock(solid()));
    public static final class_2248 field_28892 = register("polished_deepslate", new PlainBlock(solid()));

    static {
        for (String id : new String[] {"bedrock", "stone", "dirt", "deepslate_bricks", "cracked_deepslate_bricks",
                "deepslate_tiles", "cracked_deepslate_tiles", "cobbled_deepslate", "chiseled_deepslate",
                "reinforced_deepslate", "cauldron", "potted_wither_rose", "moss_carpet"}) {
            register(id, new PlainBlock(solid()));
        }
        register("grass_block", new PlainBlock(solid(), Props.SNOWY));
        register("deepslate", new PlainBlock(solid(), Props.AXIS));
        register("bone_block", new PlainBlock(solid(), Props.AXIS));
        register("cobweb", new PlainBlock(open()));
        // Vanilla water has a level property; this one has none, so "water[level=0]" fails to
        // parse.
        register("water", new PlainBlock(open()));
        for (String stem : new String[] {"deepslate_brick", "deepslate_tile", "cobbled_deepslate", "polished_deepslate"}) {
            register(stem + "_stairs", new PlainBlock(solid(), class_2741.field_12481, Props.HALF, Props.STAIRS_SHAPE,
                    Props.WATERLOGGED));
            register(stem + "_slab", new PlainBlock(solid(), Props.SLAB_TYPE, Props.WATERLOGGED));
            register(stem + "_wall", new PlainBlock(solid(), Props.WALL_NORTH, Props.WALL_EAST, Props.WALL_SOUTH,
                    Props.WALL_WEST, Props.UP, Props.WATERLOGGED));
        }
        register("iron_bars", new PlainBlock(solid(), Props.NORTH, Props.EAST, Props.SOUTH, Props.WEST, Props.WATERLOGGED));
        register("chain", new PlainBlock(solid(), Props.AXIS, Props.WATERLOGGED));
        register("lantern", new PlainBlock(solid(), Props.HANGING, Props.WATERLOGGED));
        register("soul_lantern", new PlainBlock(solid(), Props.HANGING, Props.WATERLOGGED));
        register("candle", new PlainBlock(solid(), Props.CANDLES, Props.LIT, Props.WATERLOGGED));
        for (String dye : DYES) {
            register(dye + "_candle", new PlainBlock(solid(), Props.CANDLES, Props.LIT, Props.WATERLOGGED));
            register(dye + "_carpet", new PlainBlock(solid()));
            register(dye + "_banner", new PlainBlock(open(), Props.ROTATION));
            register(dye + "_wall_banner", new PlainBlock(open(), class_2741.field_12481));
        }
        for (String skull : new String[] {"skeleton", "wither_skeleton"}) {
            register(skull + "_skull", new PlainBlock(solid(), Props.ROTATION, Props.POWERED));
            register(skull + "_wall_skull", new PlainBlock(solid(), class_2741.field_12481, Props.POWERED));
        }
        register("decorated_pot", new PlainBlock(solid(), class_2741.field_12481, Props.CRACKED, Props.WATERLOGGED));
        register("campfire", new PlainBlock(solid(), class_2741.field_12481, Props.LIT, Props.SIGNAL_FIRE,
                Props.WATERLOGGED));
        register("soul_campfire", new PlainBlock(solid(), class_2741.field_12481, Props.LIT, Props.SIGNAL_FIRE,
                Props.WATERLOGGED));
        register("iron_trapdoor", new PlainBlock(solid(), class_2741.field_12481, Props.HALF, Props.OPEN, Props.POWERED,
                Props.WATERLOGGED));
        register("vine", new PlainBlock(open(), Props.EAST, Props.NORTH, Props.SOUTH, Props.UP, Props.WEST));
    }

    /**
     * Blocks here get default properties, without vanilla's strength, sound or map colour.
     */
    private static class_4970.class_2251 solid() {
        return class_4970.class_2251.method_9637();
    }

    private static class_4970.class_2251 open() {
        return class_4970.class_2251.method_9637().method_9634();
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }

    /** The chest: a facing block that carries a block entity (which keeps its loot table). */
    private static final class Chest extends class_2248 implements class_2343 {
        Chest(class_4970.class_2251 properties) {
            super(properties);
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            // Only facing is added, unlike vanilla's chest, which also has type and waterlogged;
            // so no double chests form and a "[type=...]" state fails to parse.
            builder.method_11667(class_2741.field_12481);
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return new ChestEntity(pos, state);
        }

        @Override
        protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
            // Vanilla also gives no menu when the chest is blocked above, and it merges double
            // chests; here the block entity alone is returned.
            return level.method_8321(pos) instanceof ChestEntity chest ? chest : null;
        }

        /** Using the chest opens its menu. */
        @Override
        protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
            class_3908 menu = method_17454(state, level, pos);
            // Unlike vanilla, this runs on the client too, awards no statistic and angers no
            // piglins.
            if (menu != null) player.method_17355(menu);
            return class_1269.field_21466;
        }
    }
}
