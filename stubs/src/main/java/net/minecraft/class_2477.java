// Stand-in for Minecraft 1.21.1 net.minecraft.locale.Language (intermediary class_2477): the en_us
// translations of every loaded mod's assets/<id>/lang/en_us.json.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;

public final class class_2477 {
    private static class_2477 instance;

    private final Map<String, String> lines = new HashMap<>();

    private class_2477() {
        // Reads only en_us files, whatever language is selected, unlike the game's client
        // Language. When two mods share a key, the text read last wins.
        for (String id : FabricLoader.getInstance().modIds()) {
            try (InputStream in = class_2477.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
                if (in == null) continue;
                for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().entrySet()) {
                    lines.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public static synchronized class_2477 method_10517() {
        if (instance == null) instance = new class_2477();
        return instance;
    }

    public String method_48307(String key) {
        return lines.getOrDefault(key, key);
    }

    public boolean method_4678(String key) {
        return lines.containsKey(key);
    }
}
