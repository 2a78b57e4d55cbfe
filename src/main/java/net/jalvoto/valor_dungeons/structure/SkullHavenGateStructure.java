package net.jalvoto.valor_dungeons.structure;

import com.mojang.serialization.MapCodec;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2902;
import net.minecraft.class_2919;
import net.minecraft.class_3195;
import net.minecraft.class_7151;
import net.jalvoto.valor_dungeons.registry.WorldgenRegistry;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenGateLayout;

/** Places the gate piece on ground that is flat enough to carry it. */
public class SkullHavenGateStructure extends class_3195 {
    public static final MapCodec<SkullHavenGateStructure> CODEC = method_42699(SkullHavenGateStructure::new);

    /** How steep a slope may be and still carry the gate. */
    private static final int STEEPEST = 16;
    /** Sampling steps per side; the ground is read on a grid of (SAMPLES + 1) squared points. */
    private static final int SAMPLES = 4;

    public SkullHavenGateStructure(class_3195.class_7302 settings) {
        super(settings);
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 context) {
        class_1923 chunk = context.comp_568();
        class_2919 random = context.comp_566();
        // The facing is drawn before the seed; swapping the two draws changes both for the same
        // world.
        class_2350 front = class_2350.class_2353.field_11062.method_10183(random);
        boolean alongZ = front.method_10166() == class_2350.class_2351.field_11051;
        // A gate facing along z is 41 wide in x and 27 deep in z; otherwise the two spans swap.
        int spanX = alongZ ? SkullHavenGateLayout.WIDTH : SkullHavenGateLayout.DEPTH;
        int spanZ = alongZ ? SkullHavenGateLayout.DEPTH : SkullHavenGateLayout.WIDTH;

        int originX = chunk.method_8326();
        int originZ = chunk.method_8328();
        int[] heights = new int[(SAMPLES + 1) * (SAMPLES + 1)];
        int index = 0;
        for (int i = 0; i <= SAMPLES; i++) {
            for (int j = 0; j <= SAMPLES; j++) {
                // Multiplying before dividing spreads the points over the whole footprint. For a
                // 41-block span the offsets are 0, 10, 20, 30 and 40.
                heights[index++] = context.comp_562().method_18028(
                        originX + (spanX - 1) * i / SAMPLES,
                        originZ + (spanZ - 1) * j / SAMPLES,
                        class_2902.class_2903.field_13194, context.comp_569(), context.comp_564());
            }
        }
        Arrays.sort(heights);
        int lowest = heights[0];
        int highest = heights[heights.length - 1];
        // The site is rejected if any sample lies below the world's lowest height, or if the
        // highest sample is more than 16 above the lowest.
        if (lowest < context.comp_562().method_16398() || highest - lowest > STEEPEST) {
            return Optional.empty();
        }
        // The middle entry, so one spike on the edge doesn't seat the whole gate in the air.
        int ground = heights[heights.length / 2] + 1;

        long seed = random.method_43055();
        class_2338 middle = new class_2338(originX + spanX / 2, ground, originZ + spanZ / 2);
        return Optional.of(new class_3195.class_7150(middle,
                builder -> builder.method_35462(new SkullHavenGatePiece(originX, ground, originZ, front, seed))));
    }

    @Override
    public class_7151<?> method_41618() {
        return WorldgenRegistry.DANSE_MACABRE_GATE;
    }
}
