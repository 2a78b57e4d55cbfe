// Stand-in for Pufferfish's Skills (entrypoint main): the puffish_skills commands valor_dungeons runs,
// keeping each player's state per skill category and answering with plain messages.
package net.puffish.skillsmod;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class SkillsMod implements ModInitializer {
    /** A player's state in one category. */
    private static final class Category {
        boolean unlocked;
        int experience;
    }

    /**
     * This state is held only in memory, so nothing reaches the world save, unlike the mod, which
     * keeps each player's category data with the world.
     */
    private static final Map<UUID, Map<class_2960, Category>> PLAYERS = new HashMap<>();

    @Override
    public void onInitialize() {
        // The skills reset action is given an empty change here, so it leaves every state as it
        // was and only sends its message, while the mod's command resets the players' skills in
        // that category.
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> dispatcher.register(
                class_2170.method_9247("puffish_skills").requires(source -> source.method_9259(2))
                        .then(class_2170.method_9247("category")
                                .then(action("unlock", (c, s) -> s.unlocked = true))
                                .then(action("lock", (c, s) -> s.unlocked = false))
                                .then(action("erase", null))
                                .then(action("open", (c, s) -> {})))
                        .then(class_2170.method_9247("skills")
                                .then(action("reset", (c, s) -> {})))
                        .then(class_2170.method_9247("experience")
                                .then(class_2170.method_9247("set").then(players()
                                        .then(class_2170.method_9244("category", class_2232.method_9441())
                                                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(0))
                                                        .executes(c -> run(c, "Set experience of", (cc, s) ->
                                                                s.experience = IntegerArgumentType.getInteger(cc, "amount"))))))))));
    }

    private static com.mojang.brigadier.builder.RequiredArgumentBuilder<class_2168, ?> players() {
        return class_2170.method_9244("players", class_2186.method_9308());
    }

    /** {@code <verb> <players> <category>}; a null change erases the category's state. */
    private static LiteralArgumentBuilder<class_2168> action(String verb,
            BiConsumer<CommandContext<class_2168>, Category> change) {
        String done = switch (verb) {
            case "unlock" -> "Unlocked category";
            case "lock" -> "Locked category";
            case "erase" -> "Erased category";
            case "open" -> "Opened category";
            default -> "Reset skills of category";
        };
        return class_2170.method_9247(verb).then(players()
                .then(class_2170.method_9244("category", class_2232.method_9441())
                        .executes(c -> run(c, done, change))));
    }

    private static int run(CommandContext<class_2168> c, String done,
            BiConsumer<CommandContext<class_2168>, Category> change) throws CommandSyntaxException {
        Collection<class_3222> players = class_2186.method_9312(c, "players");
        class_2960 category = class_2232.method_9443(c, "category");
        for (class_3222 player : players) {
            Map<class_2960, Category> all = PLAYERS.computeIfAbsent(player.method_5667(), id -> new HashMap<>());
            String name = player.method_7334().getName();
            if (change == null) {
                all.remove(category);
                c.getSource().method_9226(() -> class_2561.method_43470(done + " " + category + " for " + name), true);
                continue;
            }
            Category state = all.computeIfAbsent(category, id -> new Category());
            change.accept(c, state);
            c.getSource().method_9226(() -> class_2561.method_43470(done + " " + category + " for " + name + " ("
                    + (state.unlocked ? "unlocked" : "locked") + ", " + state.experience + " experience)"), true);
        }
        return players.size();
    }
}
