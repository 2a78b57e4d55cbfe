// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.GameProfileArgument (intermediary class_2191):
// a selector, or a name resolved through the server's profile cache.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * No suggestions are offered, as Brigadier's empty default is kept; the game suggests player
 * names.
 */
public class class_2191 implements ArgumentType<class_2191.class_2192> {
    private static final SimpleCommandExceptionType UNKNOWN_PLAYER =
            new SimpleCommandExceptionType(class_2561.method_43470("That player does not exist"));

    public static class_2191 method_9329() {
        return new class_2191();
    }

    public static Collection<GameProfile> method_9330(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2192.class).method_9331(context.getSource());
    }

    @Override
    public class_2192 parse(StringReader reader) throws CommandSyntaxException {
        return parse(reader, true);
    }

    @Override
    public <S> class_2192 parse(StringReader reader, S source) throws CommandSyntaxException {
        return parse(reader, source instanceof class_2168 stack && stack.method_9259(2));
    }

    private static class_2192 parse(StringReader reader, boolean allowSelectors) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            class_2300 selector = class_2300.parse(reader, allowSelectors);
            if (selector.includesEntities()) {
                throw class_2300.error(reader,
                        "Only players may be affected by this command, but the provided selector includes entities");
            }
            return source -> {
                List<class_3222> players = selector.findPlayers(source);
                if (players.isEmpty()) {
                    throw class_2186.NO_PLAYERS_FOUND.create();
                }
                List<GameProfile> profiles = new ArrayList<>();
                for (class_3222 player : players) {
                    profiles.add(player.method_7334());
                }
                return profiles;
            };
        }
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        String name = reader.getString().substring(start, reader.getCursor());
        return source -> {
            // The game asks its profile cache, which knows every player who has joined.
            return List.of(source.method_9211().method_3793().method_14515(name).orElseThrow(UNKNOWN_PLAYER::create));
        };
    }

    @FunctionalInterface
    public interface class_2192 {
        Collection<GameProfile> method_9331(class_2168 source) throws CommandSyntaxException;
    }
}
