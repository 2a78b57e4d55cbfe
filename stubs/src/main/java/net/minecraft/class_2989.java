// Stand-in for Minecraft 1.21.1 net.minecraft.server.ServerAdvancementManager (intermediary class_2989):
// the advancements of every data/*/advancement/**.json.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import org.jetbrains.annotations.Nullable;
import standin.game.Resources;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();
    private final Map<class_2960, JsonElement> json = Resources.json("advancement");

    public class_2989() {
        for (Map.Entry<class_2960, JsonElement> e : json.entrySet()) {
            // Only the criterion names are kept, unlike the game, which also decodes triggers,
            // conditions, parent, display and rewards.
            class_161 advancement = new class_161(new ArrayList<>(e.getValue().getAsJsonObject().getAsJsonObject("criteria").keySet()));
            advancements.put(e.getKey(), new class_8779(e.getKey(), advancement));
        }
    }

    @Nullable
    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }

    /** Host: every loaded advancement. */
    public java.util.Collection<class_8779> all() {
        return advancements.values();
    }

    /**
     * Host: the game's {@code minecraft:default_block_use} trigger: awards every criterion of that
     * trigger whose location check names the used block (or that names none).
     */
    public void blockUsed(class_3222 player, class_2960 block) {
        for (Map.Entry<class_2960, JsonElement> e : json.entrySet()) {
            JsonObject criteria = e.getValue().getAsJsonObject().getAsJsonObject("criteria");
            for (String name : criteria.keySet()) {
                JsonObject criterion = criteria.getAsJsonObject(name);
                if (!"minecraft:default_block_use".equals(criterion.get("trigger").getAsString())) continue;
                if (namesBlock(criterion.get("conditions"), block)) player.method_14236().method_12878(advancements.get(e.getKey()), name);
            }
        }
    }

    private static boolean namesBlock(@Nullable JsonElement conditions, class_2960 block) {
        if (conditions == null || !conditions.getAsJsonObject().has("location")) return true;
        for (JsonElement check : conditions.getAsJsonObject().getAsJsonArray("location")) {
            // Only each location check's block ids are tested here, unlike the game, whose
            // location predicates also test position, biome, block state and more.
            JsonElement blocks = check.getAsJsonObject().getAsJsonObject("predicate").getAsJsonObject("block").get("blocks");
            for (JsonElement id : blocks.isJsonArray() ? blocks.getAsJsonArray() : List.of(blocks)) {
                if (class_2960.method_60654(id.getAsString()).equals(block)) return true;
            }
        }
        return false;
    }
}
