package net.jalvoto.valor_dungeons.dungeon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.jalvoto.rpgdialogue.murmur.MurmurManager;
import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;
import net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster;

/**
 * A keeper speaks before it fights.
 *
 * <p>A living player coming near it, or a blow struck on it, wakes it: its
 * slot's {@link BossGate} shuts, and it speaks its lines one at a time through
 * the murmur bubble. Once the last line has been said and a pause has passed,
 * the fight begins, the sleeping watch around it wakes and the keeper is let go.
 */
public final class BossFight {

    public static final String KEEPER_TAG = "valor_dungeons.keeper";
    public static final String SLEEPS_TAG = "valor_dungeons.watch.sleeps";
    private static final String SPOKEN_TAG = "valor_dungeons.keeper.spoken";

    /** How near a living player must come to wake a keeper. */
    private static final double WAKES_AT = 14.0;
    /**
     * The proximity scan runs every 10 ticks. Staging runs every tick.
     */
    private static final int EVERY = 10;
    /** How far its words carry. */
    private static final double EARSHOT = 20.0;
    /** Beat between its lines, and the pause before the fight actually opens. */
    private static final int BEAT = 8;
    /**
     * Both values are ticks. BEAT is the wait between lines and PAUSE the wait after the last
     * line.
     */
    private static final int PAUSE = 30;
    /** How far the sleeping watch is woken when the fight begins. */
    private static final double ROUSES = 192.0;
    /**
     * Radius used by the public rouse. The fight itself uses ROUSES.
     */
    private static final double NEARBY = 64.0;
    /** How long a ceremony whose keeper cannot be found is kept before it is dropped. */
    private static final int LOST = 600;

    /** The speeches a keeper may give; one is picked at random when it wakes. */
    private static final String[][] WAKES = {
            {"valor_dungeons.keeper.wakes.1.1", "valor_dungeons.keeper.wakes.1.2", "valor_dungeons.keeper.wakes.1.3"},
            {"valor_dungeons.keeper.wakes.2.1", "valor_dungeons.keeper.wakes.2.2", "valor_dungeons.keeper.wakes.2.3"},
            {"valor_dungeons.keeper.wakes.3.1", "valor_dungeons.keeper.wakes.3.2", "valor_dungeons.keeper.wakes.3.3"},
    };

    /** A keeper mid-ceremony: its speech, how many lines are said, and when the next step is due. */
    private record Ceremony(int slot, int speech, int said, long due, long since) {
        Ceremony waitingUntil(long when) { return new Ceremony(slot, speech, said, when, since); }
        Ceremony next(long due) { return new Ceremony(slot, speech, said + 1, due, since); }
        String[] lines() { return WAKES[speech]; }
    }

    /**
     * Held only in memory and keyed by keeper. A keeper tagged spoken with no entry here is
     * released by tick once a living player comes near.
     */
    private static final Map<UUID, Ceremony> STAGE = new HashMap<>();

    private BossFight() {}

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(BossFight::tick);
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamage, damageTaken, blocked) -> struck(entity));
    }

    /** A keeper struck before it has spoken wakes. */
    private static void struck(class_1309 entity) {
        // The spoken tag makes later blows do nothing, so one keeper never gets a second ceremony.
        if (entity instanceof class_1308 mob && mob.method_5987()
                && mob.method_5752().contains(KEEPER_TAG)
                && !mob.method_5752().contains(SPOKEN_TAG)
                && mob.method_37908() instanceof class_3218 level) {
            wake(mob, level);
        }
    }

    /** Whether a ceremony is under way on {@code slot}. */
    public static boolean midCeremony(int slot) {
        // The map is keyed by keeper, not slot, so every ceremony is checked.
        for (Ceremony ceremony : STAGE.values()) {
            if (ceremony.slot() == slot) return true;
        }
        return false;
    }

    /** Wakes the sleeping watch within {@code 64} blocks. */
    public static void rouse(class_3218 level, class_2338 around) {
        rouse(level, around, NEARBY);
    }

    /** Wakes every sleeping watch within {@code within} blocks of {@code around}. */
    private static void rouse(class_3218 level, class_2338 around, double within) {
        // The box is 2 * within on each side, centred on around. That makes a cube, not a sphere:
        // ROUSES gives a 384-block cube.
        for (class_1308 asleep : level.method_8390(class_1308.class,
                class_238.method_30048(class_243.method_24953(around), within * 2, within * 2, within * 2),
                mob -> mob.method_5752().contains(SLEEPS_TAG))) {
            // Removing the tag first means a mob is woken at most once.
            asleep.method_5738(SLEEPS_TAG);
            asleep.method_5977(false);
            asleep.method_5684(false);
        }
    }

    /** Whether {@code entity} is a sleeping watch or a keeper whose AI is still held off. */
    public static boolean held(class_1297 entity) {
        return entity instanceof class_1308 mob && mob.method_5987()
                && (mob.method_5752().contains(SLEEPS_TAG) || mob.method_5752().contains(KEEPER_TAG));
    }

    /** Starts a keeper's ceremony: marks it spoken, shuts its gate and says its first line. */
    private static void wake(class_1308 keeper, class_3218 level) {
        // The tag goes on before anything else, so a blow or scan later in the same tick cannot
        // start a second ceremony.
        keeper.method_5780(SPOKEN_TAG);
        keeper.method_5684(true); // cannot be hurt while it speaks
        int slot = DungeonSlots.slotAt(keeper.method_31477(), keeper.method_31479());
        BossGate.shut(level, slot);
        // A speech index in [0, WAKES.length).
        int speech = keeper.method_59922().method_43048(WAKES.length);
        say(keeper, WAKES[speech][0]);
        // said starts at 1 because line 0 was just spoken. due 0 makes stage schedule the wait
        // once the bubble ends.
        STAGE.put(keeper.method_5667(), new Ceremony(slot, speech, 1, 0, level.method_8510()));
    }

    /** Wakes a keeper that has not spoken yet; returns whether it did. */
    static boolean wakeIfWaiting(class_1308 keeper) {
        // The same conditions as struck. Returns false without side effects when they fail.
        if (!keeper.method_5987() || !keeper.method_5752().contains(KEEPER_TAG)
                || keeper.method_5752().contains(SPOKEN_TAG)
                || !(keeper.method_37908() instanceof class_3218 level)) return false;
        wake(keeper, level);
        return true;
    }

    private static void say(class_1308 keeper, String line) {
        MurmurManager.speak(keeper, class_2561.method_43471(line), EARSHOT);
    }

    /**
     * The last line is said and the pause has passed: the slot's players get
     * the fight music, the watch around wakes and the keeper is let go.
     */
    private static void begin(class_1308 keeper, class_3218 level, int slot) {
        // Every player in the level whose column maps to the slot gets the music, living or not.
        for (class_3222 player : level.method_18456()) {
            if (DungeonSlots.slotAt(player.method_31477(), player.method_31479()) == slot)
                DungeonMusic.fight(player, level.method_8510());
        }
        ValorMonster.beginFight(keeper);
        rouse(level, keeper.method_24515(), ROUSES);
        release(keeper);
    }

    /** Lets the keeper be hurt and move again. */
    private static void release(class_1308 keeper) {
        keeper.method_5684(false);
        keeper.method_5977(false);
    }

    // ---- Staging -------------------------------------------------------------------

    private static void tick(class_3218 level) {
        if (!DungeonType.isDungeonDimension(level.method_27983())) return;

        if (!STAGE.isEmpty()) stage(level);

        // Keepers wake only on these ticks, so a player may be near for up to 9 ticks first.
        if (level.method_8510() % EVERY != 0) return;
        for (class_3222 player : level.method_18456()) {
            if (!Spectres.isLiving(player)) continue;
            List<class_1308> near = level.method_8390(class_1308.class,
                    player.method_5829().method_1014(WAKES_AT),
                    mob -> mob.method_5987() && mob.method_5752().contains(KEEPER_TAG));
            for (class_1308 keeper : near) {
                if (!keeper.method_5752().contains(SPOKEN_TAG)) {
                    wake(keeper, level);
                } else if (!STAGE.containsKey(keeper.method_5667())) {
                    // It has spoken, but no ceremony is staging it any more: let it go.
                    release(keeper);
                }
            }
        }
    }

    /** Speak the next line, and once the last is done, hold a beat, then begin. */
    private static void stage(class_3218 level) {
        long now = level.method_8510();
        // A copy is iterated because entries are replaced and removed inside the loop.
        for (UUID id : List.copyOf(STAGE.keySet())) {
            Ceremony ceremony = STAGE.get(id);
            if (ceremony == null) continue;
            if (!(level.method_14190(id) instanceof class_1308 keeper)) {
                // The keeper is not to be found here: drop the ceremony once it is stale.
                if (now - ceremony.since() > LOST) STAGE.remove(id);
                continue;
            }
            // Wait until the current line has been said.
            if (MurmurManager.isSaying(keeper)) continue;
            // Each line takes two passes: one sets due, the next fires once due is reached.
            // Example: line 1 ends at tick 200, so due is 208 and line 2 is said at 208. The last
            // line ends at 300, so due is 330 and the fight begins at 330.
            if (ceremony.due() == 0) {
                STAGE.put(id, ceremony.waitingUntil(now + (ceremony.said() < ceremony.lines().length ? BEAT : PAUSE)));
            } else if (now >= ceremony.due()) {
                if (ceremony.said() < ceremony.lines().length) {
                    say(keeper, ceremony.lines()[ceremony.said()]);
                    // due is reset to 0, so the next wait starts only after this line finishes.
                    STAGE.put(id, ceremony.next(0));
                } else {
                    begin(keeper, level, ceremony.slot());
                    // Removed after begin, so midCeremony turns false and the gate goes back to
                    // rousing the watch.
                    STAGE.remove(id);
                }
            }
        }
    }
}
