package net.jalvoto.valor_dungeons.worldgen;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2259;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

/** Turns looks into block states, parsing each state string only once. */
public final class SkullHavenPalette {

    /**
     * One shared palette, so the parsed cache is shared by every caller.
     */
    public static final SkullHavenPalette INSTANCE = new SkullHavenPalette();

    /** Parsed block states, keyed by their state string. */
    private final ConcurrentHashMap<String, class_2680> parsed =
            new ConcurrentHashMap<>();

    private SkullHavenPalette() {}

    /** The block to place at a cell, or null to leave the air as it stands. */
    public class_2680 blockFor(Look look, int x, int y, int z) {
        // The state string can depend on the cell's position as well as the look.
        String state = SkullHavenStones.state(look, x, y, z);
        if (state == null) return null;
        // A plain get first keeps cache hits from entering computeIfAbsent. Each distinct string
        // is parsed at most once.
        class_2680 out = parsed.get(state);
        return out != null ? out : parsed.computeIfAbsent(state,
                s -> {
                    try {
                        return class_2259.method_41957(
                                class_7923.field_41175.method_46771(), s, false).comp_622();
                    } catch (CommandSyntaxException e) {
                        // Every state the palette hands out must parse.
                        throw new IllegalStateException("Danse Macabre's palette names a block the game cannot parse: " + s, e);
                    }
                });
    }

    /** The game's direction for a face; null becomes north. */
    public static class_2350 toDirection(Face facing) {
        // North also stands in for a null facing.
        if (facing == null) return class_2350.field_11043;
        return switch (facing) {
            case NORTH -> class_2350.field_11043;
            case SOUTH -> class_2350.field_11035;
            case EAST -> class_2350.field_11034;
            case WEST -> class_2350.field_11039;
        };
    }
}
