// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.Structure (intermediary class_3195).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class class_3195 {
    protected final class_7302 field_38429;

    protected class_3195(class_7302 settings) {
        this.field_38429 = settings;
    }

    private static final List<String> STEPS = List.of("raw_generation", "lakes", "local_modifications",
            "underground_structures", "surface_structures", "strongholds", "underground_ores", "underground_decoration",
            "fluid_springs", "vegetal_decoration", "top_layer_modification");
    private static final List<String> ADAPTATIONS = List.of("none", "bury", "beard_thin", "beard_box", "encapsulate");

    /**
     * Reads the settings every structure file has: "biomes" (an id, a "#tag" or a list of ids; a tag reads
     * as an empty set, the stand-in has no tags), "spawn_overrides" (an object, contents not kept), and the
     * optional "step" and "terrain_adaptation" (names checked, not kept: the settings hold only the biomes).
     */
    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return MapCodec.ofJson(object -> {
            class_6885<class_1959> biomes = biomes(object.get("biomes"));
            if (!(object.get("spawn_overrides") instanceof JsonObject)) {
                throw new IllegalArgumentException("spawn_overrides: not an object in " + object);
            }
            oneOf(object, "step", STEPS);
            oneOf(object, "terrain_adaptation", ADAPTATIONS);
            return factory.apply(new class_7302(biomes));
        });
    }

    @SuppressWarnings("unchecked")
    private static class_6885<class_1959> biomes(JsonElement json) {
        if (json == null) throw new IllegalArgumentException("No key biomes");
        if (json.isJsonPrimitive() && json.getAsString().startsWith("#")) {
            if (class_2960.method_12829(json.getAsString().substring(1)) == null) {
                throw new IllegalArgumentException("biomes: not a valid tag: " + json);
            }
            return class_6885.method_40246();
        }
        List<class_6880<class_1959>> holders = new ArrayList<>();
        for (JsonElement id : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            try {
                holders.add(class_1959.field_24677.decodeJson(id));
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("biomes: " + e.getMessage(), e);
            }
        }
        return class_6885.method_40246(holders.toArray(new class_6880[0]));
    }

    private static void oneOf(JsonObject object, String name, List<String> names) {
        if (object.has(name) && !names.contains(Codec.STRING.fieldOf(name).decodeJson(object))) {
            throw new IllegalArgumentException(name + ": unknown value " + object.get(name));
        }
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    /**
     * Host: this structure's start in a chunk, or null: the generation point from method_38676 (with a random
     * seeded from the world seed and the chunk), kept only when the biome there is one of the structure's
     * biomes (an empty set, e.g. from a tag, allows any), and the pieces its generator adds.
     */
    public class_3449 generateStart(class_2794 generator, class_7138 randomState, long seed, class_1923 chunk,
                                    class_5539 height) {
        long mixed = seed ^ (chunk.field_9181 * 341873128712L + chunk.field_9180 * 132897987541L);
        class_2919 random = new class_2919(class_5819.method_43049(mixed));
        Predicate<class_6880<class_1959>> biomes = this::allowsBiome;
        Optional<class_7150> point = method_38676(new class_7149(generator, generator.field_12761, randomState, null,
                random, seed, chunk, height, biomes));
        if (point.isEmpty()) return null;
        class_2338 at = point.get().comp_574();
        if (generator.field_12761 instanceof class_4543.class_4544 source
                && !allowsBiome(source.method_16359(at.method_10263() >> 2, at.method_10264() >> 2, at.method_10260() >> 2))) {
            return null;
        }
        class_6626 builder = new class_6626();
        point.get().generator().accept(builder);
        return new class_3449(this, chunk, 0, builder.pieces());
    }

    private boolean allowsBiome(class_6880<class_1959> biome) {
        boolean any = true;
        for (class_6880<class_1959> allowed : field_38429.comp_638()) {
            if (allowed == biome) return true;
            any = false;
        }
        return any;
    }

    public abstract class_7151<?> method_41618();

    public record class_7302(class_6885<class_1959> comp_638) {
    }

    public record class_7149(class_2794 comp_562, class_1966 comp_563, class_7138 comp_564, class_3485 comp_565,
                             class_2919 comp_566, long comp_567, class_1923 comp_568, class_5539 comp_569,
                             Predicate<class_6880<class_1959>> comp_570) {
    }

    public record class_7150(class_2338 comp_574, Consumer<class_6626> generator) {
    }
}
