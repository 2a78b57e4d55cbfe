// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.ResourceKeyArgument (intermediary class_7079).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_7079<T> implements ArgumentType<class_5321<T>> {
    private final class_5321<? extends class_2378<T>> registryKey;

    private class_7079(class_5321<? extends class_2378<T>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <T> class_7079<T> method_41224(class_5321<? extends class_2378<T>> registryKey) {
        return new class_7079<>(registryKey);
    }

    /** The structure the argument names, looked up in the overworld's registries (the server's, in the game). */
    @SuppressWarnings("unchecked")
    public static class_6880.class_6883<class_3195> method_43779(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        class_5321<class_3195> key = context.getArgument(name, class_5321.class);
        class_3218 overworld = context.getSource().method_9211().method_30002();
        class_6880.class_6883<class_3195> structure = overworld == null ? null
                : overworld.method_30349().<class_3195>method_30530(class_7924.field_41246).method_40264(key).orElse(null);
        if (structure == null) {
            throw new SimpleCommandExceptionType(class_2561.method_43470(
                    "There is no structure with type \"" + key.method_29177() + "\"")).create();
        }
        return structure;
    }

    @Override
    public class_5321<T> parse(StringReader reader) throws CommandSyntaxException {
        return class_5321.method_29179(registryKey, class_2232.read(reader));
    }
}
