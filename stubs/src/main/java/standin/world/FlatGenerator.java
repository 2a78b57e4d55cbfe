// Stand-in helper (not part of Minecraft): the overworld's chunk generator: flat ground (bedrock at the
// bottom, stone, three layers of dirt, grass at y 63; the surface is y 64), plains everywhere, every structure set.
package standin.world;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.MapCodec;
import net.minecraft.class_1959;
import net.minecraft.class_1992;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2794;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_3233;
import net.minecraft.class_4543;
import net.minecraft.class_4966;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_6748;
import net.minecraft.class_7138;
import net.minecraft.class_7923;
import net.minecraft.class_2960;

public class FlatGenerator extends class_2794 {
    public static final int SURFACE = 64;

    private final class_2680[] layers;
    private final int minY;

    public FlatGenerator(int minY) {
        super(new class_1992(class_1959.field_24677.decodeJson(new JsonPrimitive("minecraft:plains"))));
        this.minY = minY;
        this.layers = new class_2680[SURFACE - minY];
        for (int y = minY; y < SURFACE; y++) {
            String id = y == minY ? "bedrock" : y < SURFACE - 4 ? "stone" : y < SURFACE - 1 ? "dirt" : "grass_block";
            layers[y - minY] = class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", id)).method_9564();
        }
    }

    @Override
    protected MapCodec<? extends class_2794> method_28506() {
        // Returns null, whereas Minecraft's chunk generators return the codec that saves them, so
        // this generator cannot be encoded.
        return null;
    }

    @Override
    public CompletableFuture<class_2791> method_12088(class_6748 blender, class_7138 randomState, class_5138 structureManager,
                                                      class_2791 chunk) {
        class_2338.class_2339 cursor = new class_2338.class_2339();
        for (int y = Math.max(minY, chunk.method_31607()); y < SURFACE; y++) {
            class_2680 state = layers[y - minY];
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) chunk.method_12010(cursor.method_10103(x, y, z), state, false);
            }
        }
        return CompletableFuture.completedFuture(chunk);
    }

    @Override
    public void method_12108(class_3233 level, long seed, class_7138 random, class_4543 biomeManager,
                             class_5138 structureManager, class_2791 chunk, class_2893.class_2894 step) {
    }

    @Override
    public void method_12110(class_3233 level, class_5138 structureManager, class_7138 random, class_2791 chunk) {
    }

    @Override
    public void method_12107(class_3233 level) {
    }

    @Override
    public int method_12104() {
        return 384;
    }

    @Override
    public int method_16398() {
        return SURFACE - 1;
    }

    @Override
    public int method_33730() {
        return minY;
    }

    @Override
    public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 level, class_7138 random) {
        return SURFACE;
    }

    @Override
    public class_4966 method_26261(int x, int z, class_5539 height, class_7138 random) {
        class_2680[] column = new class_2680[SURFACE - height.method_31607()];
        for (int y = height.method_31607(); y < SURFACE; y++) {
            column[y - height.method_31607()] = y < minY ? class_2246.field_10124.method_9564() : layers[y - minY];
        }
        return new class_4966(height.method_31607(), column);
    }

    @Override
    public void method_40450(List<String> info, class_7138 random, class_2338 pos) {
        info.add("Flat ground, surface y " + SURFACE);
    }
}
