// Stand-in helper (not part of Minecraft): the loot tables of data/*/loot_table/**.json, decoded on first use
// (entries through the registered entry types; vanilla "minecraft:item" entries are registered here).
package standin.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.class_117;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_47;
import net.minecraft.class_52;
import net.minecraft.class_5338;
import net.minecraft.class_5341;
import net.minecraft.class_5659;
import net.minecraft.class_69;
import net.minecraft.class_7923;
import net.minecraft.class_85;
import standin.codec.JsonCodecs;
import standin.game.Resources;

public final class Loot {
    private static Map<class_2960, class_52> tables;

    private Loot() {}

    /** The loot table with this id, or null when no mod has one. */
    public static synchronized class_52 table(class_2960 id) {
        if (tables == null) {
            // Minecraft registers its item entry type itself. This stub instead puts its own
            // ItemEntry under minecraft:item on the first table lookup.
            class_2378.method_10230(class_7923.field_41133, class_2960.method_60655("minecraft", "item"), ItemEntry.TYPE);
            tables = new HashMap<>();
            for (Map.Entry<class_2960, JsonElement> file : Resources.json("loot_table").entrySet()) {
                try {
                    tables.put(file.getKey(), decode(file.getValue().getAsJsonObject()));
                } catch (IllegalArgumentException e) {
                    // In this stub one table that fails to decode stops all loading, whereas
                    // Minecraft logs the bad table and loads the rest.
                    throw new IllegalStateException("Loot table " + file.getKey() + ": " + e.getMessage(), e);
                }
            }
        }
        return tables.get(id);
    }

    /**
     * Reads only each pool's rolls and entries. The table's functions and each pool's bonus_rolls,
     * conditions and functions, all of which Minecraft decodes, are ignored.
     */
    private static class_52 decode(JsonObject json) {
        List<class_52.Pool> pools = new ArrayList<>();
        if (json.has("pools")) {
            for (JsonElement pool : json.getAsJsonArray("pools")) {
                JsonObject object = pool.getAsJsonObject();
                List<class_69> entries = new ArrayList<>();
                for (JsonElement entry : object.getAsJsonArray("entries")) entries.add(JsonCodecs.decode(JsonCodecs.LOOT_ENTRY, entry));
                pools.add(new class_52.Pool(class_5659.field_45888.fieldOf("rolls").decodeJson(object), entries));
            }
        }
        return new class_52(pools);
    }

    /** A vanilla item entry: one stack of the named item (minecraft items are made on first use). */
    static final class ItemEntry extends class_85 {
        static final Codec<class_1792> ITEM = Codec.ofJson(json -> {
            class_2960 id = class_2960.method_60654(Codec.STRING.decodeJson(json));
            if (id.method_12836().equals("minecraft")) return class_1802.vanilla(id.method_12832());
            return class_7923.field_41178.method_17966(id).orElseThrow(() -> new IllegalArgumentException("Unknown item: " + id));
        });
        static final MapCodec<ItemEntry> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                ITEM.fieldOf("name").forGetter(entry -> entry.item)
        ).and(method_53290(instance)).apply(instance, ItemEntry::new));
        static final class_5338 TYPE = new class_5338(CODEC);

        private final class_1792 item;

        private ItemEntry(class_1792 item, int weight, int quality, List<class_5341> conditions, List<class_117> functions) {
            super(weight, quality, conditions, functions);
            this.item = item;
        }

        @Override
        public class_5338 method_29318() {
            return TYPE;
        }

        @Override
        protected void method_433(Consumer<class_1799> output, class_47 context) {
            output.accept(new class_1799(item));
        }
    }
}
