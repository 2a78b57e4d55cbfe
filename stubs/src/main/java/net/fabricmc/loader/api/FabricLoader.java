// Stand-in for Fabric Loader net.fabricmc.loader.api.FabricLoader: the mods are the fabric.mod.json
// files on the class path; entrypoints are read from them by name.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Map<String, JsonObject> mods = new LinkedHashMap<>();

    private FabricLoader() {
        ClassLoader loader = FabricLoader.class.getClassLoader();
        try {
            List<URL> found = new ArrayList<>(Collections.list(loader.getResources("fabric.mod.json")));
            // The stand-in mods share one jar, so each keeps its fabric.mod.json in a folder named
            // in standin/mods/index.
            for (URL index : Collections.list(loader.getResources("standin/mods/index"))) {
                try (InputStream in = index.openStream()) {
                    // -Dstandin.absent=id,id leaves those stand-in mods out, as if not installed.
                    List<String> absent = List.of(System.getProperty("standin.absent", "").split(","));
                    for (String name : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\s+")) {
                        if (!name.isEmpty() && !absent.contains(name)) found.add(loader.getResource("standin/mods/" + name + "/fabric.mod.json"));
                    }
                }
            }
            for (URL url : found) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                    mods.put(mod.get("id").getAsString(), mod);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    /** The ids of the loaded mods, in class path order. */
    public List<String> modIds() {
        return new ArrayList<>(mods.keySet());
    }

    /** Every entrypoint of this name, created in mod order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods.values()) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement e : all.getAsJsonArray(key)) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                try {
                    Class<?> c = Class.forName(name, true, FabricLoader.class.getClassLoader());
                    entrypoints.add(type.cast(c.getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Could not create entrypoint " + name, ex);
                }
            }
        }
        return entrypoints;
    }
}
