// Stand-in helper (not part of Minecraft): the damage_type registry of the registry access (the game's own
// types this stand-in uses, plus every data/*/damage_type/*.json) and the damage type tags (data/*/tags/damage_type).
package standin.world;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7924;
import net.minecraft.class_8110;
import standin.game.Resources;

public final class DamageTypes {
    private static final List<String> GAME = List.of("generic", "generic_kill", "player_attack", "mob_attack", "arrow",
            "out_of_world");
    /** The game's own members of its tags (the mods' tag files add to them). */
    private static final Map<String, List<String>> GAME_TAGS = Map.of(
            "minecraft:bypasses_invulnerability", List.of("minecraft:out_of_world", "minecraft:generic_kill"));
    private static boolean registered;

    private DamageTypes() {}

    /** Fills the damage_type registry once. */
    public static synchronized void register() {
        if (registered) return;
        registered = true;
        class_2378<class_8110> registry = WorldRegistries.get().method_30530(class_7924.field_42534);
        for (String path : GAME) {
            class_2378.method_10230(registry, class_2960.method_60655("minecraft", path), new class_8110(path, 0.1f));
        }
        for (Map.Entry<class_2960, JsonElement> file : Resources.json("damage_type").entrySet()) {
            if (registry.method_10250(file.getKey())) continue;
            JsonObject json = file.getValue().getAsJsonObject();
            class_2378.method_10230(registry, file.getKey(), new class_8110(json.get("message_id").getAsString(),
                    json.has("exhaustion") ? json.get("exhaustion").getAsFloat() : 0.0f));
        }
    }

    /** Whether the damage type is in the tag (the game's members and every tag file's values). */
    public static boolean inTag(String tag, class_2960 type) {
        Set<String> members = new HashSet<>(GAME_TAGS.getOrDefault(tag, List.of()));
        class_2960 id = class_2960.method_12829(tag);
        JsonElement json = Resources.json(id.method_12836(), "tags/damage_type/" + id.method_12832());
        if (json != null) {
            for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) members.add(value.getAsString());
        }
        return members.contains(type.toString());
    }
}
