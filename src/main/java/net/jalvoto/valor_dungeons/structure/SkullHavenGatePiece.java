/*
 * Builds the gate one chunk at a time: placement creates a SkullHavenGateLayout from the stored
 * seed once, then has it build through a Site. The Site maps layout coordinates to world positions
 * through the piece's orientation and clips every write to the box passed in for the current
 * chunk. Only the seed is saved, so a piece loaded from a tag rebuilds its layout on first use.
 * Before any of that, a static one-time check confirms that the palette's walled-up block is the
 * one the portal closes back into.
 */
package net.jalvoto.valor_dungeons.structure;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.jalvoto.valor_dungeons.block.DungeonPortalBlock;
import net.jalvoto.valor_dungeons.registry.WorldgenRegistry;
import net.jalvoto.valor_dungeons.worldgen.Look;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenGateLayout;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenPalette;

/**
 * The gate structure piece.
 *
 * Every block is looked up in the palette with its world coordinate.
 */
public class SkullHavenGatePiece extends class_3443 {
    /** Set once the palette check in the first placement has passed. */
    private static boolean checked;

    private final long seed;
    private SkullHavenGateLayout layout;

    /**
     * The bounding box comes from the corner, the facing and the layout's width and depth, and the
     * orientation set next decides how local x and z land in the world.
     */
    public SkullHavenGatePiece(int x, int y, int z, class_2350 front, long seed) {
        super(WorldgenRegistry.DANSE_MACABRE_GATE_PIECE, 0,
                method_35454(x, y, z, front, SkullHavenGateLayout.WIDTH, 33, SkullHavenGateLayout.DEPTH));
        method_14926(front);
        this.seed = seed;
    }

    public SkullHavenGatePiece(class_2487 tag) {
        super(WorldgenRegistry.DANSE_MACABRE_GATE_PIECE, tag);
        // The layout is not read back from the tag; it stays null until the first placement
        // rebuilds it from this seed.
        this.seed = tag.method_10537("Seed");
    }

    @Override
    protected void method_14943(class_6625 context, class_2487 tag) {
        tag.method_10544("Seed", seed);
    }

    @Override
    public void method_14931(class_5281 level, class_5138 structureManager, class_2794 generator, class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pos) {
        // The flag is static, so the check runs once for all pieces, and a mismatch stops
        // generation with an exception before any gate block is placed.
        if (!checked) {
            // The walled-up door must be the same block the portal closes back into.
            class_2680 walledUp = SkullHavenPalette.INSTANCE.blockFor(SkullHavenGateLayout.WALLED_UP, 0, 0, 0);
            if (!walledUp.method_27852(DungeonPortalBlock.BLOCKING.method_26204())) {
                throw new IllegalStateException("The gate walls its door up in " + walledUp
                        + " but the portal closes back into " + DungeonPortalBlock.BLOCKING);
            }
            checked = true;
        }
        // Built lazily and kept, because the same piece is placed once for each chunk its box
        // crosses.
        if (layout == null) {
            layout = new SkullHavenGateLayout(seed);
        }
        layout.build(new Site(level, box));
    }

    /** Flips the layout's z so it runs from the far side of the 27-deep box. */
    private static int local(int z) {
        // For example, z 0 becomes 26 and z 26 becomes 0.
        return 26 - z;
    }

    /** The layout's view of the world around this piece. */
    private final class Site implements SkullHavenGateLayout.Ground {
        private final class_5281 level;
        private final class_3341 box;

        private Site(class_5281 level, class_3341 box) {
            this.level = level;
            this.box = box;
        }

        @Override
        public boolean here(int x, int z) {
            // True only when the column's world x and z lie within the box handed to this
            // placement call.
            int wx = method_14928(x, local(z));
            int wz = method_14941(x, local(z));
            return wx >= box.method_35415() && wx <= box.method_35418()
                    && wz >= box.method_35417() && wz <= box.method_35420();
        }

        @Override
        public int surface(int x, int z) {
            int wx = method_14928(x, local(z));
            int wz = method_14941(x, local(z));
            // Gives the top block's height relative to the piece's base: a heightmap value of 70
            // over a base at y 64 yields 70 - 1 - 64 = 5.
            return level.method_8624(class_2902.class_2903.field_13200, wx, wz) - 1 - method_14924(0);
        }

        @Override
        public boolean open(int x, int y, int z) {
            class_2680 state = level.method_8320(method_33781(x, y, local(z)));
            // A spot counts as open when it is air, holds any fluid, or is replaceable.
            return state.method_26215() || !state.method_26227().method_15769() || state.method_45474();
        }

        @Override
        public void place(int x, int y, int z, Look look) {
            // Air looks bypass the palette, and any other look is resolved with its world
            // position; a null result leaves the existing block untouched.
            class_2680 state = look.isAir()
                    ? class_2246.field_10124.method_9564()
                    : SkullHavenPalette.INSTANCE.blockFor(look, method_14928(x, local(z)), method_14924(y), method_14941(x, local(z)));
            if (state != null) {
                method_14917(level, state, x, y, local(z), box);
            }
        }
    }
}
