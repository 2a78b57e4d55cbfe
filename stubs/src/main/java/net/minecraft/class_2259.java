// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.blocks.BlockStateParser (intermediary class_2259).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2259 {
    /** The vanilla blocks are registered by Blocks' class initialiser: make sure it has run. */
    private static final class_2248 AIR = class_2246.field_10124;

    /** Parses "namespace:id[key=value,...]"; blocks are looked up in the built-in block registry. */
    public static class_7211 method_41957(class_7225<class_2248> lookup, String input, boolean allowNbt)
            throws CommandSyntaxException {
        // The lookup and allowNbt are ignored, block tags and NBT are not parsed, and errors carry
        // no cursor position, unlike vanilla.
        int open = input.indexOf('[');
        String id = open < 0 ? input : input.substring(0, open);
        class_2248 block = class_7923.field_41175.method_17966(class_2960.method_12829(id)).orElse(null);
        if (block == null) {
            throw fail("Unknown block type '" + id + "'");
        }
        class_2680 state = block.method_9564();
        Map<class_2769<?>, Comparable<?>> properties = new HashMap<>();
        if (open >= 0) {
            if (!input.endsWith("]")) {
                throw fail("Expected ']' in " + input);
            }
            String inside = input.substring(open + 1, input.length() - 1);
            for (String pair : inside.isEmpty() ? new String[0] : inside.split(",")) {
                String[] kv = pair.split("=", 2);
                class_2769<?> property = block.method_9595().method_11663(kv[0].trim());
                if (property == null || kv.length < 2) {
                    throw fail("Block " + id + " does not have property '" + kv[0] + "'");
                }
                // A repeated property overwrites the earlier value, where vanilla rejects it.
                state = with(state, property, kv[1].trim(), properties);
            }
        }
        return new class_7211(state, properties, null);
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value,
                                                             Map<class_2769<?>, Comparable<?>> properties)
            throws CommandSyntaxException {
        Optional<T> parsed = property.method_11900(value);
        if (parsed.isEmpty()) {
            throw fail("Property '" + property.method_11899() + "' has no value '" + value + "'");
        }
        properties.put(property, parsed.get());
        return state.method_11657(property, parsed.get());
    }

    private static CommandSyntaxException fail(String message) {
        return new SimpleCommandExceptionType(class_2561.method_43470(message)).create();
    }

    public record class_7211(class_2680 comp_622, Map<class_2769<?>, Comparable<?>> comp_623, class_2487 comp_624) {
    }
}
