// Stand-in helper (not part of Minecraft): the server's registry access (class_5455): the data-driven
// registries read from the mods' data (worldgen/structure, worldgen/structure_set), the built-in registries by
// key, and an empty registry for any other key (the host may add to it with class_2378.method_10230).
package standin.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;
import net.minecraft.class_7059;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import standin.codec.JsonCodecs;
import standin.game.Resources;

public final class WorldRegistries implements class_5455 {
    public static final class_5321<class_2378<class_7059>> STRUCTURE_SET =
            class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/structure_set"));

    private static WorldRegistries instance;

    private final Map<class_2960, class_2378<?>> registries = new HashMap<>();

    private WorldRegistries() {}

    /** The one registry access of this game. */
    public static synchronized WorldRegistries get() {
        if (instance == null) instance = new WorldRegistries();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2960 id = key.method_29177();
        class_2378<?> registry = registries.get(id);
        if (registry == null) {
            if (id.equals(class_7924.field_41246.method_29177())) {
                registry = structures();
            } else if (id.equals(STRUCTURE_SET.method_29177())) {
                registry = structureSets();
            } else {
                registry = class_7923.all().stream().filter(r -> r.method_30517().method_29177().equals(id)).findFirst()
                        .orElse(null);
                // Minecraft's registry access throws IllegalStateException for a registry it does
                // not hold, while this one makes an empty registry and keeps it, so later lookups
                // of the same key get that same registry.
                if (registry == null) registry = new class_2370<>((class_5321<class_2378<E>>) (Object) key);
            }
            registries.put(id, registry);
        }
        return (class_2378<E>) registry;
    }

    /** Every data/NS/worldgen/structure/PATH.json, decoded through the registered structure types. */
    private static class_2378<class_3195> structures() {
        class_2378<class_3195> registry = new class_2370<>(class_7924.field_41246);
        for (Map.Entry<class_2960, JsonElement> file : Resources.json("worldgen/structure").entrySet()) {
            try {
                class_2378.method_10230(registry, file.getKey(), JsonCodecs.decode(JsonCodecs.STRUCTURE, file.getValue()));
            } catch (IllegalArgumentException e) {
                throw new IllegalStateException("Structure " + file.getKey() + ": " + e.getMessage(), e);
            }
        }
        return registry;
    }

    /** Every data/NS/worldgen/structure_set/PATH.json: its structures (by id, from the structure registry) and placement. */
    private class_2378<class_7059> structureSets() {
        class_2378<class_3195> structures = method_30530(class_7924.field_41246);
        class_2378<class_7059> registry = new class_2370<>(STRUCTURE_SET);
        for (Map.Entry<class_2960, JsonElement> file : Resources.json("worldgen/structure_set").entrySet()) {
            JsonObject json = file.getValue().getAsJsonObject();
            List<class_6880<class_3195>> members = new ArrayList<>();
            List<Integer> weights = new ArrayList<>();
            for (JsonElement entry : json.getAsJsonArray("structures")) {
                JsonObject object = entry.getAsJsonObject();
                class_2960 id = class_2960.method_12829(object.get("structure").getAsString());
                class_6880<class_3195> structure = structures.method_40264(class_5321.method_29179(class_7924.field_41246, id))
                        .orElseThrow(() -> new IllegalStateException("Structure set " + file.getKey()
                                + " names an unknown structure " + id));
                members.add(structure);
                weights.add(object.has("weight") ? object.get("weight").getAsInt() : 1);
            }
            // The placement decodes only as a random spread, while Minecraft also accepts
            // concentric_rings placements in a structure set.
            class_2378.method_10230(registry, file.getKey(),
                    new class_7059(members, weights, SpreadPlacement.decode(json.getAsJsonObject("placement"))));
        }
        return registry;
    }

    /** Every structure set, as holders. */
    public List<class_6880<class_7059>> allStructureSets() {
        class_2378<class_7059> sets = method_30530(STRUCTURE_SET);
        List<class_6880<class_7059>> holders = new ArrayList<>();
        for (class_2960 id : sets.method_10235()) {
            holders.add(sets.method_40264(class_5321.method_29179(STRUCTURE_SET, id)).orElseThrow());
        }
        return holders;
    }
}
