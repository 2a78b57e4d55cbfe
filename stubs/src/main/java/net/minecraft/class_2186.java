// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.EntityArgument (intermediary class_2186):
// the player() and players() kinds.
package net.minecraft;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * No suggestions are offered, as Brigadier's empty default is kept; the game suggests player
 * names.
 */
public class class_2186 implements ArgumentType<class_2300> {
    static final SimpleCommandExceptionType NO_PLAYERS_FOUND =
            new SimpleCommandExceptionType(class_2561.method_43470("No player was found"));

    private final boolean single;

    private class_2186(boolean single) {
        this.single = single;
    }

    public static class_2186 method_9305() {
        return new class_2186(true);
    }

    public static class_2186 method_9308() {
        return new class_2186(false);
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, class_2300.class).findPlayers(context.getSource());
        if (players.size() != 1) {
            throw NO_PLAYERS_FOUND.create();
        }
        return players.get(0);
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, class_2300.class).findPlayers(context.getSource());
        if (players.isEmpty()) {
            throw NO_PLAYERS_FOUND.create();
        }
        return players;
    }

    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        return parse(reader, true);
    }

    /** Selectors need permission level 2, as in the game. */
    @Override
    public <S> class_2300 parse(StringReader reader, S source) throws CommandSyntaxException {
        return parse(reader, source instanceof class_2168 stack && stack.method_9259(2));
    }

    private class_2300 parse(StringReader reader, boolean allowSelectors) throws CommandSyntaxException {
        class_2300 selector = class_2300.parse(reader, allowSelectors);
        if (single && selector.maxResults() > 1) {
            reader.setCursor(0);
            throw class_2300.error(reader, "Only one player is allowed, but the provided selector allows more than one");
        }
        if (selector.includesEntities() && !selector.isSelfSelector()) {
            reader.setCursor(0);
            throw class_2300.error(reader,
                    "Only players may be affected by this command, but the provided selector includes entities");
        }
        return selector;
    }
}
