// Stand-in for Minecraft 1.21.1 net.minecraft.commands.Commands (intermediary class_2170): holds the server's
// dispatcher, fills it through Fabric's CommandRegistrationCallback, and runs typed command lines.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class class_2170 {
    private static final Logger LOGGER = LogManager.getLogger("Commands");

    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** A dedicated server's commands. */
    public class_2170() {
        this(class_5364.field_25420, new class_7157() {});
    }

    /** As in the game (with Fabric), the registration callback fills the new dispatcher here. */
    public class_2170(class_5364 environment, class_7157 registries) {
        // The one vanilla command the console needs: /gamemode <mode> for the player running it.
        LiteralArgumentBuilder<class_2168> gamemode = method_9247("gamemode").requires(source -> source.method_9259(2));
        for (class_1934 mode : class_1934.values()) {
            gamemode.then(method_9247(mode.method_8381()).executes(context -> {
                context.getSource().method_9207().method_7336(mode);
                return 1;
            }));
        }
        dispatcher.register(gamemode);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registries, environment);
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /**
     * Runs a command line (one leading '/' is dropped) as the source. A parse error goes to the source as two
     * failures, the message and the line up to the error ending in "<--[HERE]"; an error the command throws
     * goes as its message alone; any other exception as the game's "unexpected error". The result is dropped.
     */
    public void method_44252(class_2168 source, String command) {
        command = command.startsWith("/") ? command.substring(1) : command;
        ParseResults<class_2168> parse = dispatcher.parse(command, source);
        CommandSyntaxException error = parseError(parse);
        if (error != null) {
            source.method_9213(component(error.getRawMessage()));
            if (error.getInput() != null && error.getCursor() >= 0) {
                int at = Math.min(error.getInput().length(), error.getCursor());
                source.method_9213(class_2561.method_43470((at > 10 ? "..." : "")
                        + error.getInput().substring(Math.max(0, at - 10)) + "<--[HERE]"));
            }
            return;
        }
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.method_9213(component(e.getRawMessage()));
        } catch (Exception e) {
            LOGGER.error("Command exception: /{}", command, e);
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    /** Why the parsed line can't run (texts as Minecraft's en_us), or null when it can. */
    private static CommandSyntaxException parseError(ParseResults<class_2168> parse) {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                return parse.getExceptions().values().iterator().next();
            }
            return failure(parse.getContext().getNodes().isEmpty()
                    ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", reader);
        }
        return parse.getContext().getCommand() == null
                ? failure("Unknown or incomplete command, see below for error", reader) : null;
    }

    private static CommandSyntaxException failure(String text, StringReader reader) {
        return new SimpleCommandExceptionType(class_2561.method_43470(text)).createWithContext(reader);
    }

    private static class_2561 component(Message message) {
        return message instanceof class_2561 text ? text : class_2561.method_43470(message.getString());
    }

    public enum class_5364 {
        field_25419, // ALL
        field_25420, // DEDICATED
        field_25421  // INTEGRATED
    }
}
