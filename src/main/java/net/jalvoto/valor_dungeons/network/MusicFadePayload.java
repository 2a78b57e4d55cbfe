package net.jalvoto.valor_dungeons.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.jalvoto.valor_dungeons.ValorDungeons;

/**
 * Tells the client to fade a music track towards a target gain.
 *
 * @param sound  the music track to fade
 * @param target the gain to progress towards
 * @param ticks  how long the ramp takes
 */
public record MusicFadePayload(
        class_2960 sound,
        float target,
        int ticks
) implements class_8710 {
    public static final class_8710.class_9154<MusicFadePayload> TYPE = new class_8710.class_9154<>(ValorDungeons.id("music_fade"));

    /**
     * Fields go on the wire in this order, sound, target, ticks, and are read back in the same
     * order into the constructor. Reordering them changes the format both sides must agree on.
     */
    public static final class_9139<class_2540, MusicFadePayload> CODEC = class_9139.method_56436(
            class_2960.field_48267, MusicFadePayload::sound,
            class_9135.field_48552, MusicFadePayload::target,
            class_9135.field_48550, MusicFadePayload::ticks,
            MusicFadePayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
