/*
 * Keeps the server-wide dungeon ledger as saved data on the overworld. It tracks the slots handed
 * out by allocate, each player inside a slot with the point and game mode they came from, where
 * fallen players went down, cleared slots, active runs keyed by slot, and souls owed per player
 * and dungeon. get fetches or creates the single copy, and load and method_75 turn it to and from
 * a compound tag section by section. Every mutator that changes something requests a save through
 * method_80, and enter and leave are paired so the per-player maps fill and empty together.
 */
package net.jalvoto.valor_dungeons.dungeon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * The dungeon run ledger — what is occupied, what is cleared, which player came from where, and who owes what.
 */
public class DungeonInstances extends class_18 {
    /**
     * Key the ledger is stored under in the overworld's saved data; get looks it up by this name.
     */
    private static final String NAME = "valor_dungeons_instances";
    /**
     * Offsets fall in 0 to 4095, see allocate.
     */
    private static final int OFFSET_RANGE = 4096;

    /**
     * First slot of this world, fixed when the first slot is handed out.
     */
    private int offset;
    /**
     * Count of slots handed out so far; nothing here lowers it, so slot numbers are not reused.
     */
    private int allocated;

    /**
     * Player to the slot they are inside; presence here is what isInside tests.
     */
    private final Map<UUID, Integer> occupying = new HashMap<>();
    private final Map<UUID, ReturnPoint> returns = new HashMap<>();
    private final Set<Integer> cleared = new HashSet<>();
    private final Map<Integer, Run> runs = new HashMap<>();
    private final Map<UUID, class_1934> modes = new HashMap<>();
    /**
     * Dropped again by rise and leave.
     */
    private final Map<UUID, ReturnPoint> fellAt = new HashMap<>();
    /**
     * A player has an entry only while some dungeon holds a positive count, which owe and load
     * both keep.
     */
    private final Map<UUID, Map<DungeonType, Integer>> owed = new HashMap<>();

    public static DungeonInstances get(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld == null) {
            throw new IllegalStateException("No overworld to keep the dungeon ledger on");
        }
        return overworld.method_17983().method_17924(
                new class_18.class_8645<>(DungeonInstances::new, DungeonInstances::load, class_4284.field_19212), NAME);
    }

    private static DungeonInstances load(class_2487 tag, class_7225.class_7874 registries) {
        DungeonInstances data = new DungeonInstances();
        // Missing keys read as 0, so a fresh tag gives offset 0 and no slots handed out.
        data.offset = tag.method_10550("Offset");
        data.allocated = tag.method_10550("Allocated");

        for (int slot : tag.method_10561("Cleared")) {
            data.cleared.add(slot);
        }

        class_2487 occupying = tag.method_10562("Occupying");
        for (String key : occupying.method_10541()) {
            data.occupying.put(UUID.fromString(key), occupying.method_10550(key));
        }

        class_2487 returns = tag.method_10562("Returns");
        for (String key : returns.method_10541()) {
            data.returns.put(UUID.fromString(key), ReturnPoint.load(returns.method_10562(key)));
        }

        // 10 is the compound tag type; runs that Run.load cannot read are skipped rather than
        // failing the whole load.
        for (class_2520 entry : tag.method_10554("Runs", 10)) {
            Run run = Run.load((class_2487) entry);
            if (run != null) {
                data.runs.put(run.slot(), run);
            }
        }

        class_2487 modes = tag.method_10562("Modes");
        for (String key : modes.method_10541()) {
            // Unknown mode names fall back to the default mode passed in.
            data.modes.put(UUID.fromString(key), class_1934.method_8378(modes.method_10558(key), class_1934.field_9215));
        }

        class_2487 fellAt = tag.method_10562("FellAt");
        for (String key : fellAt.method_10541()) {
            data.fellAt.put(UUID.fromString(key), ReturnPoint.load(fellAt.method_10562(key)));
        }

        class_2487 owed = tag.method_10562("Owed");
        for (String key : owed.method_10541()) {
            class_2487 souls = owed.method_10562(key);
            for (String path : souls.method_10541()) {
                DungeonType dungeon = DungeonType.byPath(path);
                // Unknown dungeon paths and non-positive counts are dropped, so a player whose
                // entries are all dropped gets no map and isOwed stays false.
                if (dungeon != null && souls.method_10550(path) > 0) {
                    data.owed.computeIfAbsent(UUID.fromString(key), id -> new EnumMap<>(DungeonType.class))
                            .put(dungeon, souls.method_10550(path));
                }
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        tag.method_10569("Offset", offset);
        tag.method_10569("Allocated", allocated);
        tag.method_10539("Cleared", cleared.stream().mapToInt(Integer::intValue).toArray());

        class_2487 occupying = new class_2487();
        this.occupying.forEach((player, slot) -> occupying.method_10569(player.toString(), slot));
        tag.method_10566("Occupying", occupying);

        class_2487 returns = new class_2487();
        this.returns.forEach((player, point) -> returns.method_10566(player.toString(), point.save()));
        tag.method_10566("Returns", returns);

        class_2499 runs = new class_2499();
        // Saved as a plain list; load re-keys each run by its own slot.
        this.runs.values().forEach(run -> runs.add(run.save()));
        tag.method_10566("Runs", runs);

        class_2487 modes = new class_2487();
        // Stored by name so load can read it back through method_8378.
        this.modes.forEach((player, mode) -> modes.method_10582(player.toString(), mode.method_8381()));
        tag.method_10566("Modes", modes);

        class_2487 fellAt = new class_2487();
        this.fellAt.forEach((player, point) -> fellAt.method_10566(player.toString(), point.save()));
        tag.method_10566("FellAt", fellAt);

        class_2487 owed = new class_2487();
        this.owed.forEach((player, souls) -> {
            class_2487 each = new class_2487();
            // Keyed by dungeon path, the same key DungeonType.byPath resolves on load.
            souls.forEach((dungeon, count) -> each.method_10569(dungeon.path(), count));
            owed.method_10566(player.toString(), each);
        });
        tag.method_10566("Owed", owed);
        return tag;
    }

    /**
     * Hands out the next free slot, starting from an offset derived from the level seed.
     */
    public int allocate(long levelSeed) {
        // The offset is picked only for the first slot, so existing slots never move.
        if (allocated == 0) {
            // Folds the 64-bit seed by XORing its high and low halves, and floorMod keeps the
            // result in 0..4095 even when the int is negative. Example: seed 4097 has high half 0,
            // so 4097 mod 4096 gives offset 1 and slots come out 1, 2, 3 and on.
            offset = Math.floorMod((int) (levelSeed ^ (levelSeed >>> 32)), OFFSET_RANGE);
        }
        int slot = offset + allocated;
        allocated++;
        method_80();
        return slot;
    }

    public void enter(UUID player, int slot, ReturnPoint from, class_1934 mode) {
        // Overwrites any earlier entry, so re-entering replaces the old return point and mode.
        occupying.put(player, slot);
        returns.put(player, from);
        modes.put(player, mode);
        method_80();
    }

    /**
     * Checks the player out and returns the point they entered from, if any.
     */
    @Nullable
    public ReturnPoint leave(UUID player) {
        // Runs, owed souls and cleared slots are kept. A save is requested even when the player
        // was not inside, and null comes back then.
        occupying.remove(player);
        modes.remove(player);
        fellAt.remove(player);
        ReturnPoint point = returns.remove(player);
        method_80();
        return point;
    }

    public boolean isInside(UUID player) {
        return occupying.containsKey(player);
    }

    public int slotOf(UUID player) {
        // -1 marks a player not inside; slots from allocate start at the offset, which is 0 or
        // more.
        return occupying.getOrDefault(player, -1);
    }

    @Nullable
    public ReturnPoint returnPointOf(UUID player) {
        return returns.get(player);
    }

    public List<UUID> occupants(int slot) {
        // Scans every occupant, and the order follows the map, so it is not fixed.
        List<UUID> inside = new ArrayList<>();
        this.occupying.forEach((player, at) -> {
            if (at == slot) {
                inside.add(player);
            }
        });
        return inside;
    }

    public void owe(UUID player, DungeonType dungeon, int souls) {
        // Zero or negative amounts are ignored, which keeps every stored count positive.
        if (souls <= 0) {
            return;
        }
        // Debts for one dungeon add up: owing 3 then 2 leaves 5.
        owed.computeIfAbsent(player, id -> new EnumMap<>(DungeonType.class)).merge(dungeon, souls, Integer::sum);
        method_80();
    }

    public boolean isOwed(UUID player) {
        return this.owed.containsKey(player);
    }

    public Map<DungeonType, Integer> settle(UUID player) {
        // The removed map itself is handed over, so the caller owns it; a player with nothing owed
        // gets an unmodifiable empty map and no save.
        Map<DungeonType, Integer> souls = this.owed.remove(player);
        if (souls == null) {
            return Map.of();
        }
        method_80();
        return souls;
    }

    public boolean isCleared(int slot) {
        return cleared.contains(slot);
    }

    public void clear(int slot) {
        // Set.add is false for an already cleared slot, so duplicates skip the save.
        if (cleared.add(slot)) {
            method_80();
        }
    }

    // --- Runs ---------------------------------------------------------------------

    @Nullable
    public Run run(int slot) {
        return runs.get(slot);
    }

    /**
     * The run a player is in, if any.
     */
    @Nullable
    public Run runOf(UUID player) {
        Integer slot = occupying.get(player);
        // Null both when the player is not inside and when their slot has no run.
        return slot == null ? null : runs.get(slot);
    }

    public Collection<Run> runs() {
        // Read-only view backed by the map, so it follows later begin and forget calls.
        return Collections.unmodifiableCollection(runs.values());
    }

    public void begin(Run run) {
        // A run with the same slot replaces the one already stored.
        runs.put(run.slot(), run);
        method_80();
    }

    public void forget(Run run) {
        if (runs.remove(run.slot()) != null) {
            method_80();
        }
    }

    /**
     * The run whose way has its gate at this position in this dimension.
     */
    @Nullable
    public Run runAtGate(class_5321<class_1937> dimension, class_2338 gate) {
        // Linear scan; should two runs share a gate, whichever the map yields first wins.
        for (Run run : runs.values()) {
            Run.Way way = run.way();
            if (way != null && way.dimension().equals(dimension) && way.gate().equals(gate)) {
                return run;
            }
        }
        return null;
    }

    /**
     * The run whose way contains this position in this dimension.
     */
    @Nullable
    public Run runThrough(class_5321<class_1937> dimension, class_2338 portal) {
        for (Run run : runs.values()) {
            Run.Way way = run.way();
            if (way != null && way.dimension().equals(dimension) && way.contains(portal)) {
                return run;
            }
        }
        return null;
    }

    /**
     * Adds a player to the run. False when the run does not take them.
     */
    public boolean join(Run run, UUID player) {
        // Run.join decides; only an accepted player leads to a save.
        boolean joined = run.join(player);
        if (joined) {
            method_80();
        }
        return joined;
    }

    /**
     * Marks a player as fallen in the run and remembers where they fell, replacing any earlier point.
     */
    public void fall(Run run, UUID player, ReturnPoint where) {
        run.fall(player);
        // The point is stored and a save requested whatever run.fall does with the player.
        fellAt.put(player, where);
        method_80();
    }

    void rise(Run run, UUID player) {
        // The fall point stays unless run.rise reports a change.
        if (run.rise(player)) {
            fellAt.remove(player);
            method_80();
        }
    }

    /**
     * Where the player fell, if they have.
     */
    @Nullable
    public ReturnPoint fellAt(UUID player) {
        return fellAt.get(player);
    }

    /**
     * The game mode a player had when they walked in.
     */
    @Nullable
    public class_1934 modeOf(UUID player) {
        return modes.get(player);
    }

    /**
     * Shuts the run's way, if it is still open.
     */
    public void shut(Run run) {
        Run.Way way = run.way();
        // Runs without a way and ways already shut skip the save.
        if (way != null && !way.isShut()) {
            way.shut();
            method_80();
        }
    }

    /**
     * Removes the run's way entirely.
     */
    public void closed(Run run) {
        // Unlike shut, this drops the way itself, so runAtGate and runThrough no longer find the
        // run.
        if (run.way() != null) {
            run.setWay(null);
            method_80();
        }
    }
}
