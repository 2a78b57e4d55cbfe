/*
 * Tracks the seats of one dungeon run and the gate it was opened through, and stores both as NBT.
 * A run starts with its capacity and an optional opener. join, fall and rise then move player ids
 * into the roster and in and out of the fallen set, while setWay, wipe and Way.shut change its
 * state later. Capacity checks count the opener as holding a seat until they join. save and load
 * mirror each other key for key, with the Way nested inside.
 */
package net.jalvoto.valor_dungeons.dungeon;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2520;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * One dungeon run: its capacity, everyone who has taken a place, who of them has fallen, and the way
 * (the gate that opened it).
 */
public final class Run {
    private final int slot;
    private final DungeonType dungeon;
    /** The player who opened the run; holds a place until they join. */
    @Nullable
    private final UUID opener;
    private final int places;
    /**
     * Keeps insertion order, so the roster iterates and saves in join order; a player appears at
     * most once however often join is called.
     */
    private final Set<UUID> roster = new LinkedHashSet<>();
    /**
     * Order isn't kept here; rise removes from this set, while nothing in this class ever removes
     * from the roster.
     */
    private final Set<UUID> fallen = new HashSet<>();

    @Nullable
    private Way way;
    /**
     * Only wipe and load set this; nothing in this class clears it.
     */
    private boolean wiped;

    public Run(int slot, DungeonType dungeon, @Nullable UUID opener, int places, @Nullable Way way) {
        this.slot = slot;
        this.dungeon = dungeon;
        this.opener = opener;
        this.places = places;
        this.way = way;
    }

    public int slot() { return slot; }

    public DungeonType dungeon() { return dungeon; }

    @Nullable
    public UUID opener() { return opener; }

    public int places() { return places; }

    public Set<UUID> roster() { return Collections.unmodifiableSet(roster); }
    public Set<UUID> fallen() { return Collections.unmodifiableSet(fallen); }
    public boolean isOnRoster(UUID player) { return roster.contains(player); }
    public boolean hasFallen(UUID player) { return fallen.contains(player); }

    @Nullable
    public Way way() { return way; }

    /** Fallen or not, everyone on the roster counts; the opener counts until they join. */
    public int taken() { return roster.size() + (opener != null && !roster.contains(opener) ? 1 : 0); }

    /**
     * The opener always has room. Example: 4 places, opener A not yet joined, roster {B, C}: taken
     * is 3, so D fits. After D joins, taken is 4 and E is refused, but A still gets in; once A
     * joins, everyPlaceUsed turns true.
     */
    public boolean hasRoomFor(UUID player) { return player.equals(opener) || taken() < places; }

    /** Full only once the opener, if any, has joined too. */
    public boolean everyPlaceUsed() { return roster.size() >= places && (opener == null || roster.contains(opener)); }

    /**
     * Returns false, changing nothing, for a player already on the roster; capacity isn't checked
     * here, since hasRoomFor is a separate check.
     */
    boolean join(UUID player) { return roster.add(player); }

    /** Marks a player fallen. False if already fallen. */
    boolean fall(UUID player) { return fallen.add(player); }

    /** Marks a player no longer fallen. False if they weren't fallen. */
    boolean rise(UUID player) { return fallen.remove(player); }

    void setWay(@Nullable Way way) { this.way = way; }

    public boolean wiped() { return wiped; }

    void wipe() { wiped = true; }

    /** The gate that opened the run: where it stands, the blocks it opened, and when it closes. */
    public static final class Way {
        private final class_5321<class_1937> dimension;
        private final class_2338 gate;
        /** The arch's blocks, as packed positions. */
        private final LongOpenHashSet arch;
        /** The tick the way closes at. */
        private final long closesAt;
        private boolean shut;

        /**
         * Packs each arch position into a long so contains is a set lookup; duplicate positions
         * collapse into one entry.
         */
        public Way(class_5321<class_1937> dimension, class_2338 gate, List<class_2338> arch, long closesAt) {
            this(dimension, gate, new LongOpenHashSet(), closesAt, false);
            for (class_2338 at : arch) this.arch.add(at.method_10063());
        }

        private Way(class_5321<class_1937> dimension, class_2338 gate, LongOpenHashSet arch, long closesAt, boolean shut) {
            this.dimension = dimension;
            // Keeps an immutable copy, so a mutable position passed in can't later move the gate.
            this.gate = gate.method_10062();
            this.arch = arch;
            this.closesAt = closesAt;
            this.shut = shut;
        }

        public class_5321<class_1937> dimension() { return dimension; }
        public class_2338 gate() { return gate; }

        /**
         * Returns the set itself, not a copy, so changing it changes this way.
         */
        public LongOpenHashSet arch() { return arch; }
        public boolean contains(class_2338 at) { return arch.contains(at.method_10063()); }

        public long closesAt() { return closesAt; }
        public boolean isShut() { return shut; }

        void shut() { shut = true; }

        class_2487 save() {
            class_2487 tag = new class_2487();
            tag.method_10582("Dimension", dimension.method_29177().toString());
            tag.method_10544("Gate", gate.method_10063());
            // Flattens the set into a long array in hash order; load rebuilds a set, so the order
            // doesn't matter.
            long[] blocks = new long[arch.size()];
            int i = 0;
            for (long packed : arch) blocks[i++] = packed;
            tag.method_10564("Arch", blocks);
            tag.method_10544("ClosesAt", closesAt);
            tag.method_10556("Shut", shut);
            return tag;
        }

        static Way load(class_2487 tag) {
            class_2960 id = class_2960.method_12829(tag.method_10558("Dimension"));
            class_5321<class_1937> dimension = id == null
                ? class_1937.field_25179
                : class_5321.method_29179(class_7924.field_41223, id);
            // Reads each key that save wrote, unpacking Gate from its long and rebuilding the arch
            // set from the array.
            return new Way(dimension, class_2338.method_10092(tag.method_10537("Gate")),
                new LongOpenHashSet(tag.method_10565("Arch")), tag.method_10537("ClosesAt"), tag.method_10577("Shut"));
        }
    }

    class_2487 save() {
        class_2487 tag = new class_2487();
        tag.method_10569("Slot", slot);
        tag.method_10582("Dungeon", dungeon.path());
        // Opener is written only when present; load checks for the key, so an absent one comes
        // back null.
        if (opener != null) tag.method_25927("Opener", opener);
        tag.method_10569("Places", places);
        tag.method_10566("Roster", uuids(roster));
        tag.method_10566("Fallen", uuids(fallen));
        if (way != null) tag.method_10566("Way", way.save());
        tag.method_10556("Wiped", wiped);
        return tag;
    }

    @Nullable
    static Run load(class_2487 tag) {
        // Returns null when the saved dungeon path no longer resolves, so that run is dropped
        // rather than loaded.
        DungeonType dungeon = DungeonType.byPath(tag.method_10558("Dungeon"));
        if (dungeon == null) return null; // an unknown dungeon

        // Places is clamped to at least 1, so a missing or zero value still yields one seat; Way
        // is read only when its tag is a compound (type 10).
        Run run = new Run(tag.method_10550("Slot"), dungeon,
            tag.method_25928("Opener") ? tag.method_25926("Opener") : null,
            Math.max(1, tag.method_10550("Places")),
            tag.method_10573("Way", 10) ? Way.load(tag.method_10562("Way")) : null);

        // Both lists are read as element type 11, the form in which uuids wrote each id; the
        // roster is refilled in saved order.
        for (class_2520 id : tag.method_10554("Roster", 11)) run.roster.add(class_2512.method_25930(id));
        for (class_2520 id : tag.method_10554("Fallen", 11)) run.fallen.add(class_2512.method_25930(id));
        run.wiped = tag.method_10577("Wiped");
        return run;
    }

    /**
     * Writes ids in the set's iteration order, which for the roster is join order.
     */
    private static class_2499 uuids(Set<UUID> ids) {
        class_2499 list = new class_2499();
        for (UUID id : ids) list.add(class_2512.method_25929(id));
        return list;
    }
}
