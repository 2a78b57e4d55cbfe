/*
 * Turns each look into Minecraft block-state strings: variants builds one table per look, cached
 * in VARIANTS, and state either returns the table's single entry or picks an entry by position
 * through weathered. weathered hashes the coordinates with Variance, so a given look and position
 * get the same state whatever order calls come in. Property strings are assembled from the look's
 * fields, lower-cased under Locale.ROOT, with a null face read as north and a null wall join as
 * none.
 */
package net.jalvoto.valor_dungeons.worldgen;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The materials Skull Haven is built from, reduced to one question: which real
 * block states does a part's {@link Look} place?
 *
 * <p>{@link Look} stays pure data. A new look is one arm of a total switch
 * here. {@link #variantsOf(Look)} exposes the same table that
 * {@link #state} selects from.</p>
 */
public final class SkullHavenStones {

    /**
     * Private, so the class is used only through its static methods.
     */
    private SkullHavenStones() {
    }

    // Variant tables per look, computed once and shared.
    private static final ConcurrentHashMap<Look, String[]> VARIANTS =
            new ConcurrentHashMap<>();

    /**
     * The block state this look places at the given position, or null for
     * {@code NOTHING}.
     */
    public static String state(Look look, int x, int y, int z) {
        // Returns before touching the cache, although variantsOf still gets a one-entry table
        // holding null for NOTHING.
        if (look.kind == Look.Kind.NOTHING) {
            return null;
        }
        // The table is keyed by the look itself and built at most once per key;
        // ConcurrentHashMap.computeIfAbsent lets concurrent callers share it.
        var states = VARIANTS.computeIfAbsent(look, SkullHavenStones::variants);
        // Every table but FULL BRICK (two entries) and FULL TILE (three) has exactly one entry, so
        // only those two reach the positional roll.
        if (states.length == 1) {
            return states[0];
        }
        // weathered returns 0 or 1 for brick and 0 to 2 for tile, matching the lengths of the
        // tables full builds.
        return states[weathered(look.stone, x, y, z)];
    }

    /**
     * Picks a variant index. Coarse patches of 8 blocks stay sound unless their
     * roll reaches 64 of 100; inside a worn patch a per-block roll picks the
     * variant, so variants clump instead of scattering.
     */
    private static final int PATCH = 3, SOUND = 64;

    /**
     * The arithmetic shift by PATCH floors toward negative infinity, so x = 13 falls in patch 1
     * and x = -3 in patch -1, giving whole 8-block patches on both sides of zero.
     */
    private static int weathered(Look.Stone stone, int x, int y, int z) {
        // Tile and brick use different salts; tile patches ignore height.
        int salt = stone == Look.Stone.TILE ? 21 : 11;
        // With y held at 0, a tile patch runs the full height of its column instead of being cut
        // into 8-block layers.
        int wet = stone == Look.Stone.TILE ? 0 : y;
        // at masks off the sign bit, so below yields 0 to 99 and the patch counts as sound
        // whenever its roll is 0 to 63.
        if (Variance.below(x >> PATCH, wet >> PATCH, z >> PATCH, salt, 100) < SOUND) {
            return 0;
        }
        // salt + 1 keeps the per-block roll from reusing the patch roll's hash inputs.
        int detail = Variance.below(x, y, z, salt + 1, 100);
        if (stone == Look.Stone.TILE) {
            // Cracked below 56, sound below 88, cobbled above.
            return detail < 56 ? 1 : detail < 88 ? 0 : 2;
        }
        // Brick: with a worn patch and a block roll of 40, 40 < 58 gives index 1, cracked bricks;
        // a roll of 70 gives sound bricks.
        return detail < 58 ? 1 : 0;
    }

    /**
     * Every state a look can place: the table {@link #state} selects from.
     */
    public static String[] variantsOf(Look look) {
        // Shares the cache with state, so the array returned is the same one state indexes into.
        return VARIANTS.computeIfAbsent(look, SkullHavenStones::variants);
    }

    private static String[] variants(Look look) {
        // A switch expression over the enum with no default must cover every kind, so a new kind
        // fails to compile until it gets an arm here.
        return switch (look.kind) {
            case NOTHING -> new String[] { null };
            case AIR -> one("minecraft:cave_air");
            case FULL -> full(look.stone);
            case STAIR -> one(family(look.stone, "stairs")
                    + "[facing=" + name(look.facing)
                    + ",half=" + (look.top ? "top" : "bottom")
                    + ",shape=" + lower(look.corner.name()) + "]");
            case SLAB -> one(family(look.stone, "slab")
                    + "[type=" + (look.top ? "top" : "bottom") + "]");
            // A null side is written as none; up takes the post flag directly.
            case WALL -> one(family(look.stone, "wall")
                    + "[north=" + join(look.north)
                    + ",east=" + join(look.east)
                    + ",south=" + join(look.south)
                    + ",west=" + join(look.west)
                    + ",up=" + look.post + "]");
            case PILLAR -> one((look.stone == Look.Stone.BONE
                            ? "minecraft:bone_block"
                            : "minecraft:deepslate")
                    + "[axis=" + lower(look.axis.name()) + "]");
            // Bars connect on every side whose join is anything other than NONE.
            case BARS -> one("minecraft:iron_bars"
                    + "[north=" + (look.north != Look.Join.NONE)
                    + ",east=" + (look.east != Look.Join.NONE)
                    + ",south=" + (look.south != Look.Join.NONE)
                    + ",west=" + (look.west != Look.Join.NONE) + "]");
            case SCONCE -> one("valor_blocks:sconce"
                    + "[facing=" + name(look.facing) + ",lit=true]");
            case CHANDELIER -> one("valor_blocks:chandelier[lit=true]");
            case CHAIN -> one("minecraft:chain[axis=" + lower(look.axis.name()) + "]");
            case LANTERN -> one("minecraft:lantern[hanging=" + look.top + "]");
            case SOUL_LANTERN -> one("minecraft:soul_lantern[hanging=" + look.top + "]");
            // The count goes straight into the candles property.
            case CANDLES -> one("minecraft:" + dyed(look.dye) + "candle"
                    + "[candles=" + look.count + ",lit=true]");
            case CAGE -> one("valor_blocks:" + (look.variant ? "cage_skeleton" : "cage")
                    + "[facing=" + name(look.facing)
                    + ",half=" + (look.top ? "upper" : "lower") + "]");
            case BONES -> one("valor_blocks:skeleton_floor"
                    + "[facing=" + name(look.facing) + "]");
            // Wall-mounted pieces use the opposite of the look's facing, unlike the floor version
            // above.
            case BONES_WALL -> one("valor_blocks:skeleton_wall"
                    + "[facing=" + name(Look.opposite(look.facing)) + "]");
            // Rotation is turned half a circle and wrapped to 0 to 15: a count of 3 gives 11, and
            // a count of 10 gives 18 & 15 = 2.
            case SKULL -> one("minecraft:" + (look.variant
                            ? "wither_skeleton_skull" : "skeleton_skull")
                    + "[rotation=" + ((look.count + 8) & 15) + "]");
            case WALL_SKULL -> one("minecraft:" + (look.variant
                            ? "wither_skeleton_wall_skull" : "skeleton_wall_skull")
                    + "[facing=" + name(Look.opposite(look.facing)) + "]");
            case COBWEB -> one("minecraft:cobweb");
            case CARPET -> one("minecraft:" + carpet(look.dye) + "_carpet");
            // Banners take the count as their rotation unchanged, without the half turn used for
            // skulls.
            case BANNER -> one("minecraft:" + carpet(look.dye) + "_banner"
                    + "[rotation=" + look.count + "]");
            case WALL_BANNER -> one("minecraft:" + carpet(look.dye) + "_wall_banner"
                    + "[facing=" + name(Look.opposite(look.facing)) + "]");
            case URN -> one("minecraft:decorated_pot"
                    + "[facing=" + name(look.facing) + "]");
            // The facing is fixed at south for either campfire.
            case BRAZIER -> one("minecraft:" + (look.variant ? "soul_campfire" : "campfire")
                    + "[facing=south,lit=true,signal_fire=false]");
            case GRATE -> one("minecraft:iron_trapdoor"
                    + "[facing=" + name(look.facing)
                    + ",half=" + (look.top ? "top" : "bottom")
                    + ",open=" + look.variant + "]");
            case BASIN -> one("minecraft:cauldron");
            case WAYSTONE -> one("minecraft:lodestone");
            case OFFERING -> one("minecraft:potted_wither_rose");
            // Up follows the look's top flag.
            case VINE -> one("minecraft:vine"
                    + "[east=" + (look.east != Look.Join.NONE)
                    + ",north=" + (look.north != Look.Join.NONE)
                    + ",south=" + (look.south != Look.Join.NONE)
                    + ",up=" + look.top
                    + ",west=" + (look.west != Look.Join.NONE) + "]");
            case MOSS -> one("minecraft:moss_carpet");
            case SOCKET -> one("valor_dungeons:danse_macabre_gate"
                    + "[facing=" + name(look.facing) + "]");
        };
    }

    private static String[] one(String state) {
        return new String[] { state };
    }

    /**
     * In each multi-entry table, index 0 is the sound block that weathered returns for a sound
     * patch.
     */
    private static String[] full(Look.Stone stone) {
        return switch (stone) {
            case BRICK -> new String[] {
                    "minecraft:deepslate_bricks", "minecraft:cracked_deepslate_bricks" };
            case TILE -> new String[] {
                    "minecraft:deepslate_tiles",
                    "minecraft:cracked_deepslate_tiles", "minecraft:cobbled_deepslate" };
            case ASHLAR -> one("minecraft:deepslate_bricks");
            case PAVING -> one("minecraft:deepslate_tiles");
            case POLISHED -> one("minecraft:polished_deepslate");
            case CHISELED -> one("minecraft:chiseled_deepslate");
            case COBBLE -> one("minecraft:cobbled_deepslate");
            case RAW -> one("minecraft:deepslate[axis=y]");
            case REINFORCED -> one("minecraft:reinforced_deepslate");
            case BONE -> one("minecraft:bone_block[axis=y]");
        };
    }

    /**
     * POLISHED, CHISELED, REINFORCED and BONE reach the default and build from polished deepslate.
     */
    private static String family(Look.Stone stone, String form) {
        String stem = switch (stone) {
            case BRICK, ASHLAR -> "deepslate_brick";
            case TILE, PAVING -> "deepslate_tile";
            case COBBLE, RAW -> "cobbled_deepslate";
            default -> "polished_deepslate";
        };
        return "minecraft:" + stem + "_" + form;
    }

    private static String join(Look.Join join) {
        return join == null ? "none" : lower(join.name());
    }

    /** An undyed candle has no colour prefix. */
    private static String dyed(Look.Dye dye) {
        return dye == null || dye == Look.Dye.PLAIN ? "" : lower(dye.name()) + "_";
    }

    /** PLAIN carpets and banners fall back to red. */
    private static String carpet(Look.Dye dye) {
        return dye == null || dye == Look.Dye.PLAIN ? "red" : lower(dye.name());
    }

    /** null means NORTH. */
    static String name(Face face) {
        return face == null ? "north" : lower(face.name());
    }

    private static String lower(String s) {
        // Locale.ROOT keeps lower-casing the same under any default locale, so a name such as a
        // Turkish-locale dotless i cannot turn up in a state string.
        return s.toLowerCase(Locale.ROOT);
    }
}
