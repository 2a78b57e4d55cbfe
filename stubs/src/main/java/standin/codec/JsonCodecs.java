// Stand-in helper (not part of Minecraft or DataFixerUpper): decodes data files through the stand-in codecs.
package standin.codec;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_5338;
import net.minecraft.class_69;
import net.minecraft.class_7151;
import net.minecraft.class_7923;

public final class JsonCodecs {
    /** A structure file: its "type" names a structure type in class_7923.field_41147. */
    public static final Codec<class_3195> STRUCTURE =
            byName(class_7923.field_41147).dispatch("type", class_3195::method_41618, class_7151::codec);
    /** A loot pool entry: its "type" names an entry type in class_7923.field_41133. */
    public static final Codec<class_69> LOOT_ENTRY =
            byName(class_7923.field_41133).dispatch("type", class_69::method_29318, class_5338::comp_1847);

    private JsonCodecs() {
    }

    /** Decodes one JSON value (e.g. a whole data file) or throws IllegalArgumentException naming the fault. */
    public static <A> A decode(Codec<A> codec, JsonElement json) {
        return codec.decodeJson(json);
    }

    /** The same for a map codec: the JSON must be an object. */
    public static <A> A decode(MapCodec<A> codec, JsonElement json) {
        return codec.codec().decodeJson(json);
    }

    /** A registry value named by its id, e.g. "valor_dungeons:dungeon" (a bare path means "minecraft:"). */
    public static <T> Codec<T> byName(class_2378<T> registry) {
        return Codec.ofJson(json -> {
            String name = Codec.STRING.decodeJson(json);
            class_2960 id = class_2960.method_12829(name);
            T value = id == null ? null : registry.method_10223(id);
            if (value == null) throw new IllegalArgumentException("Unknown registry id: " + name);
            return value;
        });
    }
}
