// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.GameProfileArgument (intermediary class_2191).
package net.minecraft;

import java.util.Collection;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2191 implements ArgumentType<class_2191.class_2192> {
    public static class_2191 method_9329() {
        return new class_2191();
    }

    public static Collection<GameProfile> method_9330(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2192.class).method_9331(context.getSource());
    }

    @FunctionalInterface
    public interface class_2192 {
        Collection<GameProfile> method_9331(class_2168 source) throws CommandSyntaxException;
    }
}
