/*
 * Builds the /dungeon command tree and registers it, together with the developer commands. "leave"
 * exits the current dungeon, "enter" (permission level 2) starts a solo run in a chosen dungeon
 * type, and "where" reports the caller's slot and run from the instance ledger. Each subcommand
 * returns 1 on success and 0 otherwise.
 */
package net.jalvoto.valor_dungeons.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.jalvoto.valor_dungeons.dungeon.DungeonInstances;
import net.jalvoto.valor_dungeons.dungeon.DungeonRuns;
import net.jalvoto.valor_dungeons.dungeon.DungeonTravel;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.dungeon.Run;

/** {@code /dungeon}: leave a dungeon, enter one alone (operators only), or report where you are. */
public final class DungeonCommand {

    private DungeonCommand() {}

    /** Registers {@code /dungeon} and the developer commands. */
    public static void init() {
        // The callback runs on every command registration, so a fresh tree is built each time,
        // while DevCommand.init below runs only once.
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> {
            dispatcher.register(build());
            DevCommand.register(dispatcher);
        });
        DevCommand.init();
    }

    private static LiteralArgumentBuilder<class_2168> build() {
        var root = class_2170.method_9247("dungeon");

        root.then(class_2170.method_9247("leave").executes(context -> {
            class_3222 player = context.getSource().method_9207();
            return DungeonTravel.leave(player) ? 1 : 0;
        }));

        var enter = class_2170.method_9247("enter").requires(source -> source.method_9259(2));
        // There is one literal per DungeonType, named by its path, so adding an enum value adds a
        // subcommand.
        for (var type : DungeonType.values()) {
            enter.then(class_2170.method_9247(type.path()).executes(context -> {
                class_3222 player = context.getSource().method_9207();
                // A refusal returns 0 before DungeonRuns.alone is called, so no run is created.
                if (!DungeonTravel.mayEnter(player, type)) return 0;
                return DungeonTravel.enter(player, DungeonRuns.alone(player, type)) ? 1 : 0;
            }));
        }
        root.then(enter);

        root.then(class_2170.method_9247("where").executes(context -> {
            class_3222 player = context.getSource().method_9207();
            DungeonInstances ledger = DungeonInstances.get(context.getSource().method_9211());
            // A negative slot means the player is not in a dungeon, and the run may be null even
            // when the slot is valid.
            int slot = ledger.slotOf(player.method_5667());
            Run run = ledger.run(slot);
            // For example, slot 3 with a run of four members, one of them the caller fallen, gives
            // "Slot 3, party of 4, 1 fallen (you)".
            context.getSource().method_9226(() -> class_2561.method_43470(slot < 0
                    ? "Not in a dungeon"
                    : "Slot " + slot + (run == null ? "" : ", party of " + run.roster().size()
                            + ", " + run.fallen().size() + " fallen"
                            + (run.hasFallen(player.method_5667()) ? " (you)" : ""))), false);
            return slot < 0 ? 0 : 1;
        }));

        return root;
    }
}
