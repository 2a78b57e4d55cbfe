// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.functions.LootItemFunction (intermediary class_117).
package net.minecraft;

import java.util.function.BiFunction;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public interface class_117 extends class_46, BiFunction<class_1799, class_47, class_1799> {
    /** Host: a function object; "minecraft:set_count" sets the count, any other function leaves the stack as it is. */
    Codec<class_117> CODEC = Codec.ofJson(json -> {
        if (!json.isJsonObject()) throw new IllegalArgumentException("Not a loot function: " + json);
        JsonObject object = json.getAsJsonObject();
        String name = Codec.STRING.fieldOf("function").decodeJson(object);
        if (!class_2960.method_60654(name).toString().equals("minecraft:set_count")) return (stack, context) -> stack;
        class_5658 count = class_5659.field_45888.fieldOf("count").decodeJson(object);
        return (stack, context) -> {
            stack.method_7939(count.method_366(context));
            return stack;
        };
    });
}
