package net.jalvoto.valor_dungeons.block;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1297;
import net.minecraft.class_1301;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.jalvoto.valor_dungeons.dungeon.DungeonRuns;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;

import org.jetbrains.annotations.NotNull;

/**
 * The portal inside a dungeon gate's arch. A server player stepping into it walks
 * into the run opened at this gate.
 */
public class DungeonPortalBlock extends class_2248 {

    // The dungeon is stored by its path.

    public static final MapCodec<DungeonPortalBlock> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.STRING.fieldOf("dungeon")
                    .forGetter(portal -> portal.dungeon.path()),
            method_54096()).apply(instance, (path, properties) -> {
        DungeonType dungeon = DungeonType.byPath(path);
        // As with the gate, an unknown dungeon path throws instead of building a portal without a
        // dungeon.
        if (dungeon == null) {
            throw new IllegalArgumentException("No such dungeon: " + path);
        }
        return new DungeonPortalBlock(dungeon, properties);
    }));

    /** The state a closed portal is replaced with. */
    public static final class_2680 BLOCKING = class_2246.field_28892.method_9564();

    public static final int LIFE = 600;

    private final DungeonType dungeon;

    public DungeonPortalBlock(DungeonType dungeon, class_4970.class_2251 props) {
        super(props);
        this.dungeon = dungeon;
    }

    public DungeonType dungeon() {
        return dungeon;
    }

    @Override
    protected @NotNull MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
        // Client levels, non-server entities, and players for whom method_30230 is true are
        // ignored, so only one entry is handled per cooldown.
        if (level.field_9236 || !(entity instanceof class_3222 user) || user.method_30230()) {
            return;
        }
        // Reset the portal cooldown so the player is not sent again on the next tick.
        user.method_30229();
        DungeonRuns.walkInto(user, (class_3218) level, pos);
    }

    /** Is a player standing in the portal block at this position? */
    public static boolean occupied(class_3218 level, class_2338 pos) {
        // The box covers exactly the one block space at pos. Any player the field_6155 filter
        // accepts counts as inside.
        return !level.method_8390(class_1657.class, new class_238(pos), class_1301.field_6155).isEmpty();
    }

    /**
     * Close one portal block unless a player stands in it. Returns whether it was
     * closed.
     */
    public static boolean close(class_3218 level, class_2338 pos) {
        // A portal is never replaced while a player stands in it. Callers must handle a false
        // result.
        if (occupied(level, pos)) {
            return false;
        }
        level.method_8652(pos, BLOCKING, 3);
        return true;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // A particle on about half the ticks.
        if (random.method_43048(2) != 0) {
            return;
        }
        // Horizontal drift is (r - 0.5) * 0.06, which spans -0.03 to 0.03. Vertical speed is
        // always 0.03 upward.
        level.method_8406(
                class_2398.field_23114,
                pos.method_10263() + random.method_43058(),
                pos.method_10264() + random.method_43058(),
                pos.method_10260() + random.method_43058(),
                (random.method_43058() - 0.5) * 0.06,
                0.03,
                (random.method_43058() - 0.5) * 0.06);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // While a player is still inside, try again a second later.
        if (!close(level, pos)) {
            // An occupied portal keeps rescheduling itself every 20 ticks, with no retry limit,
            // until close succeeds.
            level.method_39279(pos, this, 20);
        }
    }
}
