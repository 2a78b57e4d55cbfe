// Stand-in for Minecraft 1.21.1 net.minecraft.server.PlayerAdvancements (intermediary class_2985): one player's
// done criteria, kept in <world>/advancements/<uuid>.json.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class class_2985 {
    private final Path file;
    private final class_3222 player;
    private final Map<class_2960, Set<String>> done = new LinkedHashMap<>();

    public class_2985(Path file, class_3222 player) {
        this.file = file;
        this.player = player;
        try {
            if (Files.exists(file)) {
                // Each key maps to a bare array of criterion names, unlike the game's file, which
                // has per-criterion dates, a done flag and a DataVersion; unreadable files throw
                // here, where the game logs.
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()) {
                    Set<String> criteria = done.computeIfAbsent(class_2960.method_60654(e.getKey()), k -> new LinkedHashSet<>());
                    for (JsonElement c : e.getValue().getAsJsonArray()) criteria.add(c.getAsString());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public class_167 method_12882(class_8779 advancement) {
        return new class_167(advancement.comp_1920().criteria(), done.getOrDefault(advancement.comp_1919(), Set.of()));
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        boolean wasDone = method_12882(advancement).method_740();
        if (!advancement.comp_1920().criteria().contains(criterion)
                || !done.computeIfAbsent(advancement.comp_1919(), k -> new LinkedHashSet<>()).add(criterion)) return false;
        // Only a line is shown here, unlike the game, which also grants the advancement's rewards
        // and may announce it in chat.
        if (!wasDone && method_12882(advancement).method_740()) player.show("advancement made", advancement.comp_1919().toString());
        return true;
    }

    public boolean method_12883(class_8779 advancement, String criterion) {
        Set<String> criteria = done.get(advancement.comp_1919());
        if (criteria == null || !criteria.remove(criterion)) return false;
        // The game shows nothing to the player when a criterion is revoked.
        player.show("advancement revoked", advancement.comp_1919() + " (" + criterion + ")");
        return true;
    }

    /** Host: writes the done criteria to the player's file. */
    public void save() {
        JsonObject all = new JsonObject();
        done.forEach((id, criteria) -> {
            JsonArray list = new JsonArray();
            criteria.forEach(list::add);
            all.add(id.toString(), list);
        });
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, all.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
