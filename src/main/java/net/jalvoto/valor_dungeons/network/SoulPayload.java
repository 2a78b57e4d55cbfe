package net.jalvoto.valor_dungeons.network;

import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.jalvoto.valor_dungeons.ValorDungeons;

/**
 * Carries a kept or released soul for a dungeon.
 *
 * @param kind    which kind of message this is, {@link #KEPT} or {@link #LET_GO}
 * @param dungeon the dungeon the message is about
 * @param eye     the eye position
 * @param yRot    the yaw
 * @param xRot    the pitch
 */
public record SoulPayload(int kind, String dungeon, class_243 eye, float yRot, float xRot) implements class_8710 {
    /** The eye position and the rotations are meaningful. */
    public static final int KEPT = 0;
    /** Only the dungeon is meaningful; the other fields are zeroed. */
    public static final int LET_GO = 1;

    public static final class_8710.class_9154<SoulPayload> TYPE = new class_8710.class_9154<>(ValorDungeons.id("soul"));

    // Written field by field.
    public static final class_9139<class_2540, SoulPayload> CODEC = class_9139.method_56437(
            (buffer, payload) -> payload.write(buffer),
            SoulPayload::read);

    /**
     * @param eye the view to carry
     * @return a {@link #KEPT} payload for the dungeon
     */
    public static SoulPayload kept(String dungeon, class_243 eye, float yRot, float xRot) {
        return new SoulPayload(KEPT, dungeon, eye, yRot, xRot);
    }

    /**
     * @return a {@link #LET_GO} payload for the dungeon, with a zero eye position and rotations
     */
    public static SoulPayload letGo(String dungeon) {
        // LET_GO still writes every field, so both kinds share one fixed layout and read never
        // branches on kind.
        return new SoulPayload(LET_GO, dungeon, class_243.field_1353, 0f, 0f);
    }

    /**
     * Each write here pairs one to one with a read in read(); adding, dropping or reordering a
     * field means changing both.
     */
    private void write(class_2540 buffer) {
        buffer.method_10804(this.kind);
        buffer.method_10814(this.dungeon);
        // The eye goes out as x, y, z, matching the order of the constructor arguments in read().
        buffer.method_52940(this.eye.field_1352);
        buffer.method_52940(this.eye.field_1351);
        buffer.method_52940(this.eye.field_1350);
        buffer.method_52941(this.yRot);
        buffer.method_52941(this.xRot);
    }

    private static SoulPayload read(class_2540 buffer) {
        // Java evaluates arguments left to right, so each inline read takes the field written in
        // that position. Swapping two arguments would silently swap their values.
        return new SoulPayload(buffer.method_10816(), buffer.method_19772(), new class_243(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()), buffer.readFloat(), buffer.readFloat());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
