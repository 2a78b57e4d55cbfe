// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.selector.EntitySelector (intermediary class_2300):
// a player name, a UUID or one of @p @a @r @s @e @n without options, resolved against the source's server.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import org.jetbrains.annotations.Nullable;

public class class_2300 {
    @Nullable
    private final String playerName;
    @Nullable
    private final UUID uuid;
    /** The selector letter, or 0 for a name or UUID. */
    private final char type;

    private class_2300(@Nullable String playerName, @Nullable UUID uuid, char type) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.type = type;
    }

    /** Reads a name, a UUID or an @-selector as EntitySelectorParser does (texts as in en_us). */
    static class_2300 parse(StringReader reader, boolean allowSelectors) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead() && reader.peek() == '@') {
            if (!allowSelectors) {
                throw error(reader, "Selector not allowed");
            }
            reader.skip();
            if (!reader.canRead()) {
                throw error(reader, "Missing selector type");
            }
            char type = reader.read();
            if ("parsen".indexOf(type) < 0) {
                reader.setCursor(start);
                throw error(reader, "Unknown selector type '@" + type + "'");
            }
            if (reader.canRead() && reader.peek() == '[') {
                throw error(reader, "Selector options are not supported by this stand-in");
            }
            return new class_2300(null, null, type);
        }
        String text = reader.readString();
        try {
            return new class_2300(null, UUID.fromString(text), (char) 0);
        } catch (IllegalArgumentException notUuid) {
            if (text.isEmpty() || text.length() > 16) {
                reader.setCursor(start);
                throw error(reader, "Invalid name or UUID");
            }
            return new class_2300(text, null, (char) 0);
        }
    }

    static CommandSyntaxException error(StringReader reader, String text) {
        return new SimpleCommandExceptionType(class_2561.method_43470(text)).createWithContext(reader);
    }

    /** How many entities the selector may yield. */
    int maxResults() {
        return type == 'a' || type == 'e' ? Integer.MAX_VALUE : 1;
    }

    /** True when the selector may yield entities that are not players (a UUID, @s, @e, @n). */
    boolean includesEntities() {
        return uuid != null || type == 's' || type == 'e' || type == 'n';
    }

    boolean isSelfSelector() {
        return type == 's';
    }

    /** The players the selector names, online ones only; empty when none match. */
    List<class_3222> findPlayers(class_2168 source) {
        class_3324 playerList = source.method_9211().method_3760();
        if (playerName != null) {
            class_3222 player = playerList.method_14566(playerName);
            return player == null ? List.of() : List.of(player);
        }
        if (uuid != null) {
            class_3222 player = playerList.method_14602(uuid);
            return player == null ? List.of() : List.of(player);
        }
        class_3222 self = source.method_44023();
        if (type == 's') {
            return self == null ? List.of() : List.of(self);
        }
        List<class_3222> players = new ArrayList<>();
        for (class_3222 player : playerList.method_14571()) {
            if (type == 'a' || player.method_5805()) {
                players.add(player);
            }
        }
        if (type == 'r') {
            Collections.shuffle(players);
        } else if ((type == 'p' || type == 'n') && self != null) {
            // Nearest to the source; without a source entity the list order stands.
            players.sort(Comparator.comparingDouble(player -> player.method_5858(self)));
        }
        return players.size() > maxResults() ? List.copyOf(players.subList(0, maxResults())) : players;
    }
}
