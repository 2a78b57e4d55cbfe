package net.jalvoto.valor_dungeons.dungeon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_167;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;
import net.jalvoto.rpgdialogue.dialogue.DialogueManager;
import net.jalvoto.valor_dungeons.ValorDungeons;

import org.jetbrains.annotations.Nullable;

/**
 * The questline leading to each dungeon: a chain of advancements under
 * {@code valor_dungeons:questline/<dungeon>/<step>}, with the dungeon's key in the middle of it.
 */
public final class Questline {
    /**
     * Step names, used as the last segment of the advancement id.
     */
    public static final String THE_ARCH = "the_arch";

    public static final String THE_DOOR_IS_SHUT = "the_door_is_shut";

    public static final String WHAT_IT_WANTS = "what_it_wants";

    public static final String THE_KEEPER = "the_keeper";

    /** How far from the slain entity a player may stand and still have witnessed the deed. */
    public static final double WITNESS = 48.0;

    /** Ticks between a dungeon being heard and its narration. */
    private static final int BEAT = 40;

    /**
     * One dungeon's questline: the steps before its key, the entity whose death is the deed, the step
     * whose dialogue is narrated once the key is granted, and the steps after the key.
     */
    public record Chapter(List<String> road, class_1299<?> deed, String heard, List<String> after) {}

    /**
     * Only this dungeon has a chapter. For any other dungeon, chapter is null and steps is empty.
     */
    private static final Map<DungeonType, Chapter> CHAPTERS = Map.of(
        DungeonType.DANSE_MACABRE,
        new Chapter(
            List.of(THE_ARCH, THE_DOOR_IS_SHUT, WHAT_IT_WANTS, "the_deep_dark"),
            class_1299.field_38095, "heard",
            List.of("inside", THE_KEEPER, "a_kept_soul")
        )
    );

    /** A narration owed to a player, due at a server tick. */
    private record Owed(class_2960 dialogue, long due) {}

    /**
     * Keyed by player, so a later grant replaces an owed narration. This map lives in memory only
     * and is cleared when the server stops.
     */
    private static final Map<UUID, Owed> NARRATIONS = new HashMap<>();

    private Questline() {}

    public static void init() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> slain(entity));
        ServerTickEvents.END_SERVER_TICK.register(Questline::narrate);
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> NARRATIONS.clear());
    }

    @Nullable
    public static Chapter chapter(DungeonType dungeon) { return CHAPTERS.get(dungeon); }

    /** {@code valor_dungeons:questline/<dungeon>/<step>}. */
    public static class_2960 step(DungeonType dungeon, String step) {
        return ValorDungeons.id("questline/" + dungeon.path() + "/" + step);
    }

    /** Every step of the dungeon's questline, in order, the key's advancement included. */
    public static List<class_2960> steps(DungeonType dungeon) {
        Chapter chapter = CHAPTERS.get(dungeon);
        if (chapter == null) return List.of();

        List<class_2960> steps = new ArrayList<>();
        chapter.road().forEach(step -> steps.add(step(dungeon, step)));
        // The key's advancement sits after the road and before the steps that follow it.
        steps.add(DungeonKeys.advancement(dungeon)); // the key, between the road and what comes after
        chapter.after().forEach(step -> steps.add(step(dungeon, step)));
        return List.copyOf(steps);
    }

    public static boolean done(class_3222 player, class_2960 step) {
        class_8779 holder = player.field_13995.method_3851().method_12896(step);
        // A step with no loaded advancement counts as not done.
        return holder != null && player.method_14236().method_12882(holder).method_740();
    }

    public static void award(class_3222 player, class_2960 step) {
        class_8779 holder = player.field_13995.method_3851().method_12896(step);
        if (holder == null) return; // a step the pack doesn't define is skipped

        class_167 progress = player.method_14236().method_12882(holder);
        // A completed step is left alone.
        if (progress.method_740()) return;

        // Each criterion the progress lists is granted in turn.
        for (String criterion : progress.method_731()) {
            player.method_14236().method_12878(holder, criterion);
        }
    }

    static void metTheKeeper(class_3222 player, DungeonType dungeon) {
        award(player, step(dungeon, THE_KEEPER));
    }

    private static void slain(class_1309 entity) {
        // Only deaths in a server world whose adversary is a player are counted.
        if (!(entity.method_37908() instanceof class_3218 level) || !(entity.method_6124() instanceof class_1657)) return;

        for (var chapter : CHAPTERS.entrySet()) {
            if (entity.method_5864() != chapter.getValue().deed()) continue;
            DungeonType dungeon = chapter.getKey();

            // Every nearby player who has learned what it wants, and has no key yet, hears the dungeon.
            for (class_3222 hearer : List.copyOf(level.method_18456())) {
                // Spectators, players beyond 48 blocks (a squared distance of 2304), players
                // without what-it-wants, and players who already hold the key are all skipped.
                if (hearer.method_7325() || hearer.method_5858(entity) > WITNESS * WITNESS
                    || !done(hearer, step(dungeon, WHAT_IT_WANTS)) || DungeonKeys.has(hearer, dungeon)) continue;

                heard(hearer, dungeon, chapter.getValue(), level.method_8503());
            }
        }
    }

    /**
     * Awards every step of the road and grants the dungeon's key; when the grant goes through, the
     * chapter's narration is owed to the player {@link #BEAT} ticks later.
     */
    private static void heard(class_3222 hearer, DungeonType dungeon, Chapter chapter, MinecraftServer server) {
        // Road steps are awarded even when the key grant below fails.
        for (String step : chapter.road()) award(hearer, step(dungeon, step));

        if (DungeonKeys.grant(hearer, dungeon)) {
            NARRATIONS.put(hearer.method_5667(), new Owed(step(dungeon, chapter.heard()), server.method_3780() + BEAT));
        }
    }

    private static void narrate(MinecraftServer server) {
        if (NARRATIONS.isEmpty()) return;

        var owed = NARRATIONS.entrySet().iterator();
        while (owed.hasNext()) {
            var entry = owed.next();
            // An entry that isn't due yet stays in the map.
            if (server.method_3780() < entry.getValue().due()) continue;

            class_3222 hearer = server.method_3760().method_14602(entry.getKey());
            // A player who is offline loses the narration.
            if (hearer == null) { owed.remove(); continue; } // gone: the narration is dropped
            // A dead player keeps the entry, and it is tried again each tick until they are alive.
            if (!hearer.method_5805()) continue;              // dead: waits until they are alive again
            owed.remove();

            // The entry is already removed, so a dialogue that fails to open is logged once and
            // never retried.
            if (!DialogueManager.open(hearer, entry.getValue().dialogue())) {
                ValorDungeons.LOGGER.warn("The deed is narrated by {}, which no pack defines", entry.getValue().dialogue());
            }
        }
    }

    /**
     * Answers a player at a dungeon's door. Says nothing while the door-is-shut step exists and isn't
     * done; once what-it-wants is done, gives the dungeon's own line; otherwise the unknown-door line.
     */
    public static void answer(class_3222 player, DungeonType dungeon) {
        class_2960 shut = step(dungeon, THE_DOOR_IS_SHUT);
        // This stays silent only when the pack defines the step and the player hasn't done it yet.
        if (player.field_13995.method_3851().method_12896(shut) != null && !done(player, shut)) return;

        if (CHAPTERS.containsKey(dungeon) && done(player, step(dungeon, WHAT_IT_WANTS))) {
            // The message key ends with the dungeon's path, so each dungeon needs its own entry.
            say(player, "message.valor_dungeons.door_unheard." + dungeon.path());
            return;
        }

        say(player, "message.valor_dungeons.door_unknown");
    }

    private static void say(class_3222 player, String message) {
        // True shows the message above the hotbar instead of in chat.
        player.method_7353(class_2561.method_43471(message), true);
    }
}
