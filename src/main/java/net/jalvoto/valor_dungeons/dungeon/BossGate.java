package net.jalvoto.valor_dungeons.dungeon;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenDungeon;
import net.jalvoto.valor_dungeons.worldgen.plan.Doorway;
import net.jalvoto.valor_dungeons.worldgen.plan.Room;
import net.jalvoto.valor_dungeons.worldgen.room.Door;

/**
 * The boss doorway of a dungeon slot.
 *
 * <p>When a keeper wakes, its doorway is filled with a fog wall; while the wall
 * stands, fog particles are drawn across it and the sleeping watch near living
 * players is woken, unless a ceremony is under way. When the keeper dies the
 * slot is marked cleared in the ledger, and from then on the doorway is opened
 * again. Only living players ({@link Spectres#isLiving}) open the doorway or
 * wake the watch.
 */
public final class BossGate {

    /**
     * Opening, music and rousing happen every 10 ticks. Fog particles are drawn every tick.
     */
    private static final int EVERY = 10;
    /** The fog's bands of particles up the doorway's height. */
    private static final int BANDS = 4;

    private BossGate() {}

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(BossGate::tick);
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> died(entity));
    }

    private static void died(class_1309 entity) {
        if (!(entity instanceof class_1308 mob)
                || !mob.method_5752().contains(BossFight.KEEPER_TAG)
                || !(entity.method_37908() instanceof class_3218 level)) return;
        DungeonType dungeon = DungeonType.of(level.method_27983());
        if (dungeon == null) return;

        DungeonInstances ledger = DungeonInstances.get(level.method_8503());
        int slot = DungeonSlots.slotAt(mob.method_31477(), mob.method_31479());
        if (ledger.isCleared(slot)) return; // only the first keeper death on a slot counts
        // The slot is marked cleared before the callbacks, so any re-entry from them stops at the
        // check above.
        ledger.clear(slot);
        DungeonSouls.keeperFell(level, mob, dungeon, slot);
        DungeonRuns.keeperFell(level.method_8503(), slot);
    }

    /** Shuts one slot's boss doorway with the fog wall. */
    public static void shut(class_3218 level, int slot) {
        // A slot whose layout has no boss doorway or boss room is left untouched.
        SkullHavenDungeon layout = layoutFor(slot);
        var doorway = layout.plan().bossDoorway();
        var end = layout.plan().boss();
        if (doorway == null || end == null) return;
        set(level, slot, doorway, end, FOG_WALL, class_3417.field_19197);
    }

    // ---- Layouts, placed ---------------------------------------------------------

    /** Each slot's layout, generated from its seed once and cached. */
    private static final Map<Integer, SkullHavenDungeon> LAYOUTS =
            new ConcurrentHashMap<>();

    private static SkullHavenDungeon layoutFor(int slot) {
        // computeIfAbsent generates each slot's layout at most once. Entries are never removed.
        return LAYOUTS.computeIfAbsent(slot, s -> SkullHavenDungeon.generate(DungeonSlots.seedFor(s)));
    }

    // ---- The fog and the slam ----------------------------------------------------

    private static final class_2680 FOG_WALL = class_2246.field_10499.method_9564();

    private static void tick(class_3218 level) {
        if (!DungeonType.isDungeonDimension(level.method_27983())) return;
        // A level with no players does no work.
        if (level.method_18456().isEmpty()) return;

        boolean sweep = level.method_8510() % EVERY == 0;
        DungeonInstances instances = DungeonInstances.get(level.method_8503());
        // Both sets are rebuilt each tick, so fog and opening happen once per slot per tick.
        Set<Integer> drawn = new HashSet<>();
        Set<Integer> opened = new HashSet<>();

        for (class_3222 player : level.method_18456()) {
            int slot = DungeonSlots.slotAt(player.method_31477(), player.method_31479());
            SkullHavenDungeon layout = layoutFor(slot);
            var doorway = layout.plan().bossDoorway();
            var end = layout.plan().boss();
            if (doorway == null || end == null) continue;
            boolean living = Spectres.isLiving(player);
            // The fog and the opening happen once per slot, however many players stand in it.
            boolean theirs = drawn.add(slot);

            if (instances.isCleared(slot)) {
                // Only living players open the doorway. set skips blocks that already match, so
                // later calls on an open doorway change nothing and stay silent.
                if (sweep && living && opened.add(slot))
                    set(level, slot, doorway, end, class_2246.field_10543.method_9564(), class_3417.field_19344);
                // Once cleared, any watch still asleep near living players keeps being woken.
                if (sweep && living) BossFight.rouse(level, player.method_24515());
                DungeonMusic.calm(player, level.method_8510());
                continue;
            }

            // The music follows whether the player stands in the boss room.
            if (sweep)
                DungeonMusic.walking(player, end.contains(DungeonSlots.localX(player.method_31477()),
                        DungeonSlots.localZ(player.method_31479())), level.method_8510());

            // The wall block itself is read. A doorway that was never shut, or whose wall is gone,
            // gets no fog and rouses nothing from here.
            if (!standing(level, slot, doorway, end)) continue;

            if (theirs) fog(level, slot, doorway, end);
            // During a ceremony the watch is held back.
            if (sweep && living && !BossFight.midCeremony(slot))
                BossFight.rouse(level, player.method_24515());
        }
    }

    /** Whether the doorway is still shut, read from the wall itself. */
    private static boolean standing(class_3218 level, int slot, Doorway doorway, Room end) {
        // Reads the middle column (u = 2 in set, so along) at y 65, the bottom row of the profile.
        int travel = threshold(doorway, end);
        int localX = doorway.alongX() ? travel : doorway.along();
        int localZ = doorway.alongX() ? doorway.along() : travel;
        return level.method_8320(new class_2338(DungeonSlots.originX(slot) + localX, 65,
                DungeonSlots.originZ(slot) + localZ)).method_27852(FOG_WALL.method_26204());
    }

    /** Fills the doorway's profile with {@code fill}, and plays {@code sound} if anything changed. */
    private static void set(class_3218 level, int slot, Doorway doorway, Room end, class_2680 fill, class_3414 sound) {
        int travel = threshold(doorway, end);
        // Five columns from along - 2 to along + 2. lift 1..10 gives y 65..74, and only cells in
        // Door.inProfile are filled.
        int first = doorway.along() - 2;

        class_2338.class_2339 at = new class_2338.class_2339();
        boolean changed = false;
        for (int u = 0; u < 5; u++) {
            for (int lift = 1; lift <= 10; lift++) {
                if (!Door.inProfile(u, lift)) continue;
                int localX = doorway.alongX() ? travel : first + u;
                int localZ = doorway.alongX() ? first + u : travel;
                at.method_10103(DungeonSlots.originX(slot) + localX, 64 + lift, DungeonSlots.originZ(slot) + localZ);
                // Only differing blocks are written, so changed is true only when the doorway
                // actually moved.
                if (!level.method_8320(at).method_27852(fill.method_26204())) {
                    level.method_8652(at, fill, 2);
                    changed = true;
                }
            }
        }
        // The slam, or the moment the wall clears.
        if (changed) level.method_8396(null, at, sound, class_3419.field_15245, 1.2f, 0.6f);
    }

    /** Draws the fog wall's particles across the doorway, in {@link #BANDS} bands up its height. */
    private static void fog(class_3218 level, int slot, Doorway doorway, Room end) {
        int travel = threshold(doorway, end);
        int first = doorway.along() - 2;

        for (int u = 0; u < 5; u++) {
            int localX = doorway.alongX() ? travel : first + u;
            int localZ = doorway.alongX() ? first + u : travel;
            for (int band = 0; band < BANDS; band++) {
                // For 4 bands the heights are 65 + (band + 0.5) * 2.5, which is 66.25, 68.75,
                // 71.25 and 73.75, spread over y 65 to 75.
                double y = 65.0 + (band + 0.5) * 10.0 / BANDS;
                level.method_14199(class_2398.field_11204,
                        DungeonSlots.originX(slot) + localX + 0.5, y, DungeonSlots.originZ(slot) + localZ + 0.5,
                        12, 0.32, 1.25, 0.32, 0.0);
            }
        }
    }

    /** The gate's threshold column, just inside the boss room's wall on the doorway's side. */
    private static int threshold(Doorway doorway, Room end) {
        int thickness = end.shape() == null ? 0 : end.shape().wallThickness();
        // high is true when the boss room begins right past the doorway's hi edge. Example: x0 =
        // 40, hi = 39 and thickness 2 give a threshold of 42. Otherwise the threshold is x1 -
        // thickness.
        boolean high = (doorway.alongX() ? end.x0() : end.z0()) == doorway.hi() + 1;
        return high ? (doorway.alongX() ? end.x0() : end.z0()) + thickness
                    : (doorway.alongX() ? end.x1() : end.z1()) - thickness;
    }
}
