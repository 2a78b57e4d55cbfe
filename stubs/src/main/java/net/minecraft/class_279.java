// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.PostChain (intermediary class_279): read from
// assets/NS/shaders/post/*.json with its passes' programs and uniforms; nothing is drawn. The console
// shows the uniforms where they settle.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class class_279 implements AutoCloseable {
    /** The uniforms of the vanilla post programs the chains may name (assets/minecraft is not on the class path). */
    private static final Map<String, String> VANILLA = Map.of(
            "color_convolve", "{\"uniforms\":[{\"name\":\"RedMatrix\",\"values\":[1,0,0]},{\"name\":\"GreenMatrix\",\"values\":[0,1,0]},"
                    + "{\"name\":\"BlueMatrix\",\"values\":[0,0,1]},{\"name\":\"Offset\",\"values\":[0,0,0]},"
                    + "{\"name\":\"ColorScale\",\"values\":[1,1,1]},{\"name\":\"Saturation\",\"values\":[1]}]}",
            "blit", "{\"uniforms\":[{\"name\":\"ColorModulate\",\"values\":[1,1,1,1]}]}");

    private final List<class_283> field_1497 = new ArrayList<>();
    /** Host: the uniforms the chain's passes name, shown as they are set. */
    private final List<String> named = new ArrayList<>();
    private final String field_1495;

    /** Host (the constructor): reads the chain; IOException when it or a program is missing or a uniform unknown. */
    public class_279(class_2960 id) throws IOException {
        this.field_1495 = id.toString();
        JsonElement chain = read(id.method_12836(), id.method_12832());
        if (chain == null) throw new IOException("Could not find " + id);
        JsonObject json = chain.getAsJsonObject();
        if (!json.has("passes")) return;
        for (JsonElement element : json.getAsJsonArray("passes")) {
            JsonObject pass = element.getAsJsonObject();
            class_280 effect = program(pass.get("name").getAsString());
            if (pass.has("uniforms")) {
                for (JsonElement u : pass.getAsJsonArray("uniforms")) {
                    String name = u.getAsJsonObject().get("name").getAsString();
                    class_284 uniform = effect.method_1271(name);
                    if (uniform == null) throw new IOException("Uniform '" + name + "' does not exist in " + effect.name());
                    uniform.set(floats(u.getAsJsonObject().getAsJsonArray("values")));
                    named.add(name);
                }
            }
            field_1497.add(new class_283(effect));
        }
    }

    private static class_280 program(String name) throws IOException {
        class_2960 id = name.contains(":") ? class_2960.method_60654(name) : class_2960.method_60655("minecraft", name);
        JsonElement json = read(id.method_12836(), "shaders/program/" + id.method_12832() + ".json");
        if (json == null && id.method_12836().equals("minecraft") && VANILLA.containsKey(id.method_12832())) {
            json = JsonParser.parseString(VANILLA.get(id.method_12832()));
        }
        if (json == null) throw new IOException("Could not find program " + id);
        class_280 effect = new class_280(name);
        JsonObject program = json.getAsJsonObject();
        if (program.has("uniforms")) {
            for (JsonElement u : program.getAsJsonArray("uniforms")) {
                JsonObject uniform = u.getAsJsonObject();
                effect.declare(new class_284(uniform.get("name").getAsString(), floats(uniform.getAsJsonArray("values"))));
            }
        }
        return effect;
    }

    private static JsonElement read(String namespace, String path) throws IOException {
        InputStream in = class_279.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/" + path);
        if (in == null) return null;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static float[] floats(JsonArray values) {
        float[] floats = new float[values.size()];
        for (int i = 0; i < floats.length; i++) floats[i] = values.get(i).getAsFloat();
        return floats;
    }

    private String before = "";
    private String shown = "";

    /** Host: after a frame, shows the uniforms the passes name once they hold for a frame at values not shown yet. */
    public void showUniforms() {
        StringBuilder now = new StringBuilder();
        for (class_283 pass : field_1497) {
            now.append(now.isEmpty() ? "" : "; ").append(pass.method_35777());
            for (class_284 uniform : pass.method_1295().uniforms()) {
                if (!named.contains(uniform.name())) continue;
                now.append(' ').append(uniform.name());
                for (int i = 0; i < uniform.method_35664().capacity(); i++) now.append(String.format(" %.2f", uniform.method_35664().get(i)));
            }
        }
        String text = now.toString();
        if (text.equals(before) && !text.equals(shown)) {
            shown = text;
            class_310.show("post chain", text);
        }
        before = text;
    }

    public String method_1260() {
        return field_1495;
    }

    @Override
    public void close() {
        // Closes only the passes, while Minecraft also frees the chain's render targets.
        for (class_283 pass : field_1497) pass.close();
    }
}
