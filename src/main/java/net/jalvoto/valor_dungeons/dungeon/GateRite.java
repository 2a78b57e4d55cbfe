package net.jalvoto.valor_dungeons.dungeon;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.jalvoto.valor_dungeons.block.DungeonPortalBlock;
import net.jalvoto.valor_dungeons.registry.BlockRegistry;
import net.jalvoto.valor_dungeons.registry.ItemRegistry;

/**
 * The rite that seats a dungeon's key in its gate. The key floats out of the player's hand, rises to a
 * hover, is driven into the gate and spent there; then the gate's frame is turned into portal over a
 * fixed number of ticks, from its lowest block up.
 */
public final class GateRite {
    /**
     * Ticks for the key to rise from the hand to the hover.
     */
    private static final int RISE = 16;  // from the hand, up to the hover
    private static final int DRIVE = 10; // from the hover into the gate
    private static final int OPEN = 10;  // to turn the whole frame into portal

    /** Ticks the rite plays for. */
    public static final int LENGTH = RISE + DRIVE + OPEN;

    /**
     * The flood stops taking blocks once it holds this many, even if the frontier still has frame
     * in it.
     */
    private static final int SPAN = 96;   // the most blocks the flood will take
    /**
     * The number of blocks stepped against the facing before the search gives up.
     */
    private static final int BEFORE = 4;  // blocks to look through, against the facing, for the frame

    /**
     * One list is shared by every world. Each world's tick steps only the rites that belong to it.
     */
    private static final List<Rite> RUNNING = new ArrayList<>();

    private GateRite() {}

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(GateRite::tick);
    }

    /**
     * The frame blocks of the gate at {@code from}, flood-filled across the plane normal to
     * {@code facing}, at most {@link #SPAN} blocks, sorted bottom-up. Empty when no frame is found.
     */
    public static List<class_2338> arch(class_1937 level, class_2338 from, class_2350 facing) {
        // The plane is the four directions whose axis differs from the facing's axis.
        class_2350.class_2351 through = facing.method_10166();
        List<class_2350> plane = new ArrayList<>(4);
        for (class_2350 step : class_2350.values()) {
            if (step.method_10166() != through) plane.add(step);
        }

        // The flood seeds from the four neighbours of the gate in that plane, not from the gate
        // block itself.
        List<class_2338> origins = new ArrayList<>(4);
        for (class_2350 step : plane) origins.add(from.method_10093(step));

        List<class_2338> gate = flood(level, origins, plane);
        if (!gate.isEmpty()) return gate;

        // Otherwise look behind the gate, against its facing, for the first block that isn't air; if it
        // is frame, flood from there.
        class_2338 cursor = from;
        // The search stops at the first block that isn't air. If that block isn't frame, the
        // result is empty rather than searching further.
        for (int stepsBack = 0; stepsBack < BEFORE; stepsBack++) {
            cursor = cursor.method_10093(facing.method_10153());
            class_2680 found = level.method_8320(cursor);
            if (!found.method_26215()) {
                return found.method_27852(DungeonPortalBlock.BLOCKING.method_26204())
                    ? flood(level, List.of(cursor), plane) : List.of();
            }
        }
        return List.of();
    }

    private static List<class_2338> flood(class_1937 level, List<class_2338> origins, List<class_2350> plane) {
        Set<class_2338> arch = new HashSet<>();
        Deque<class_2338> frontier = new ArrayDeque<>(origins);
        // One block is added per pass, so the set never holds more than SPAN blocks.
        while (!frontier.isEmpty() && arch.size() < SPAN) {
            class_2338 next = frontier.poll();
            // The same position can be queued from several neighbours; repeats are skipped here.
            if (arch.contains(next)) continue;
            // Non-frame blocks are dropped and their neighbours are never queued, so the fill
            // stays inside connected frame.
            if (!level.method_8320(next).method_27852(DungeonPortalBlock.BLOCKING.method_26204())) continue;

            arch.add(next);
            for (class_2350 step : plane) frontier.add(next.method_10093(step));
        }

        // Sorted bottom-up, so the gate fills from its lowest block.
        List<class_2338> grown = new ArrayList<>(arch);
        // The sort is by height only. Blocks on the same row keep the set's unspecified order.
        grown.sort(Comparator.comparingInt(class_2338::method_10264));
        return grown;
    }

    /**
     * Floats the dungeon's key out of the player's hand into the gate at {@code gate}, then opens
     * {@code arch} as the dungeon's portal.
     */
    public static void begin(class_3218 level, class_3222 sealer, class_2338 gate, class_2350 facing, DungeonType dungeon, List<class_2338> arch) {
        // The socket is the gate block's centre, pushed 0.55 of a block along the facing.
        class_243 socket = class_243.method_24953(gate)
            .method_1019(class_243.method_24954(facing.method_10163()).method_1021(0.55));

        // Just in front of the player, at hand height.
        class_243 offered = class_243.method_1030(0.0F, sealer.method_36454()).method_1021(0.35);
        // For a player 1.8 tall, this sits about 1.08 above the feet and 0.35 out along the look
        // yaw.
        class_243 from = sealer.method_19538().method_1031(0.0, sealer.method_17682() * 0.6, 0.0).method_1019(offered);

        class_1799 held = new class_1799(ItemRegistry.keyFor(dungeon));
        class_1542 borrowed = new class_1542(level, from.field_1352, from.field_1351, from.field_1350, held);
        borrowed.method_5875(true); // no gravity
        borrowed.method_5684(true); // can't be hurt
        borrowed.method_6989();     // can't be picked up
        // Zero velocity. Together with no gravity, the item moves only when it is placed by carry.
        borrowed.method_18799(class_243.field_1353);
        level.method_8649(borrowed);
        // A null player means the sound is played to everyone nearby, the sealer included.
        level.method_8396(null, gate, class_3417.field_23060.comp_349(), class_3419.field_15245, 0.8F, 0.7F);

        // The hover is the midpoint between the hand and the socket, raised by 0.9.
        RUNNING.add(new Rite(level, borrowed, gate, dungeon, arch, from, from.method_1019(socket.method_1020(from).method_1021(0.5)).method_1031(0.0, 0.9, 0.0), socket));
    }

    private static void tick(class_3218 level) {
        if (RUNNING.isEmpty()) return;

        Iterator<Rite> rites = RUNNING.iterator();
        while (rites.hasNext()) {
            Rite rite = rites.next();
            // A rite is dropped once step returns false. Rites of other worlds are left untouched.
            if (rite.level == level && !rite.step()) rites.remove();
        }
    }

    private static final class Rite {
        private final class_3218 level;
        private final class_1542 item;
        private final class_2338 gate;
        private final DungeonType dungeon;
        private final List<class_2338> arch;
        private final class_243 from;
        private final class_243 hover;
        private final class_243 socket;

        private int age;

        private Rite(class_3218 level, class_1542 item, class_2338 gate, DungeonType dungeon,
                     List<class_2338> arch, class_243 from, class_243 hover, class_243 socket) {
            this.level = level;
            this.item = item;
            this.gate = gate;
            this.dungeon = dungeon;
            this.arch = arch;
            this.from = from;
            this.hover = hover;
            this.socket = socket;
        }

        /** Advances one tick. Returns false once the gate is fully open. */
        private boolean step() {
            // Age is 1 on the first tick, so the first phase covers ages 1 to 16 and ends exactly
            // at the hover.
            age++;

            if (age <= RISE) {
                float t = age / (float) RISE;
                // This is an ease-out curve. At t = 0.5 the key has already covered 0.75 of the
                // way.
                carry(from, hover, 1.0F - (1.0F - t) * (1.0F - t)); // fast at first, slowing at the hover
                return true;
            }

            if (age <= RISE + DRIVE) {
                float t = (age - RISE) / (float) DRIVE;
                // This is an ease-in curve, so the key speeds up into the gate. At age 26, t = 1
                // places it on the socket before it is seated.
                carry(hover, socket, t * t);
                if (age == RISE + DRIVE) seat();
                return true;
            }

            // Spread runs from 1 to 10 over ages 27 to 36. At spread 10 the last slice is opened
            // and the rite ends.
            int spread = age - RISE - DRIVE;
            opening(spread);
            return spread < OPEN;
        }

        private void carry(class_243 start, class_243 end, float eased) {
            class_243 at = start.method_1019(end.method_1020(start).method_1021(eased));
            item.method_24203(at.field_1352, at.field_1351, at.field_1350);
            item.method_18799(class_243.field_1353);
            level.method_14199(class_2398.field_22246, at.field_1352, at.field_1351, at.field_1350, 1, 0.04, 0.04, 0.04, 0.0);
        }

        // The key reaches the gate: it is removed, with a burst of particles and two sounds.
        private void seat() {
            item.method_31472(); // the key is spent into the gate

            level.method_14199(class_2398.field_23114, socket.field_1352, socket.field_1351, socket.field_1350, 36, 0.35, 0.35, 0.35, 0.02);
            level.method_8396(null, gate, class_3417.field_19197, class_3419.field_15245, 1.0F, 0.6F);
            level.method_8396(null, gate, class_3417.field_14703, class_3419.field_15245, 0.6F, 0.5F);
        }

        // Turns the next tenth of the arch, bottom first, into portal, scheduling a tick for each block.
        private void opening(int spread) {
            class_2680 portal = portal();
            // With integer division, each spread takes the slice [size*(s-1)/10, size*s/10). For
            // 25 blocks, spread 1 covers 0 to 2 and spread 2 covers 2 to 5; the ten slices cover
            // every index once.
            int from = arch.size() * (spread - 1) / OPEN;
            int to = arch.size() * spread / OPEN;

            for (int i = from; i < to; i++) {
                class_2338 at = arch.get(i);
                // Blocks that are no longer frame are left as they are.
                if (!level.method_8320(at).method_27852(DungeonPortalBlock.BLOCKING.method_26204())) continue;

                // Flag 3 updates neighbours and sends the change to clients.
                level.method_8652(at, portal, 3);
                // Each new portal block gets a scheduled tick 600 ticks later, which is 30 seconds
                // at 20 ticks per second.
                level.method_39279(at, portal.method_26204(), DungeonPortalBlock.LIFE);
            }
        }

        private class_2680 portal() {
            return BlockRegistry.portalFor(dungeon).method_9564();
        }
    }
}
