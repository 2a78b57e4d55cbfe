// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.ResourceKeyArgument (intermediary class_7079).
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_7079<T> implements ArgumentType<class_5321<T>> {
    private final class_5321<? extends class_2378<T>> registryKey;

    private class_7079(class_5321<? extends class_2378<T>> registryKey) {
        this.registryKey = registryKey;
    }

    public static <T> class_7079<T> method_41224(class_5321<? extends class_2378<T>> registryKey) {
        return new class_7079<>(registryKey);
    }

    public static class_6880.class_6883<class_3195> method_43779(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        return null;
    }
}
