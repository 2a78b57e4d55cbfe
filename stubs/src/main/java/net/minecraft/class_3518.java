// Stand-in for Minecraft 1.21.1 net.minecraft.util.GsonHelper (intermediary class_3518).
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public class class_3518 {
    public static String method_15265(JsonObject json, String member) {
        JsonElement element = json.get(member);
        if (element == null) {
            throw new JsonSyntaxException("Missing " + member + ", expected to find a string");
        }
        // Numbers and booleans are refused here, unlike the game, which turns any JSON primitive
        // into its string.
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            throw new JsonParseException("Expected " + member + " to be a string, was " + element);
        }
        return element.getAsString();
    }

    public static String method_15253(JsonObject json, String member, String fallback) {
        return json.has(member) ? method_15265(json, member) : fallback;
    }
}
