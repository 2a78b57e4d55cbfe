// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.ResourceLocationArgument (intermediary class_2232).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Parses an id for Brigadier; getExamples keeps Brigadier's empty default here, unlike Minecraft,
 * which lists sample ids.
 */
public class class_2232 implements ArgumentType<class_2960> {
    public static class_2232 method_9441() {
        return new class_2232();
    }

    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        return read(reader);
    }

    /** Reads namespace:path (namespace minecraft when left out), as ResourceLocation.read does. */
    static class_2960 read(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && "0123456789abcdefghijklmnopqrstuvwxyz_:/.-".indexOf(reader.peek()) >= 0) {
            reader.skip();
        }
        try {
            return class_2960.method_60654(reader.getString().substring(start, reader.getCursor()));
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            throw class_2300.error(reader, "Invalid ID");
        }
    }
}
