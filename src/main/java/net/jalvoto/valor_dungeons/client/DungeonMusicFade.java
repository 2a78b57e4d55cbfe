package net.jalvoto.valor_dungeons.client;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1113;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.jalvoto.valor_dungeons.network.MusicFadePayload;

/**
 * Client side of dungeon music fades.
 *
 * <p>The server sends a target level and a duration per sound; the ramp is applied
 * here. A ramp that settles at zero stops the sound in the music category and marks
 * it as faded until a new ramp for it arrives.
 */
public final class DungeonMusicFade {

    /** The gain factor a fade to silence reaches at its end. */
    private static final double FLOOR = 0.01;

    /** Ramps in progress or holding a level, per sound. */
    private static final Map<class_2960, Ramp> RAMPS = new HashMap<>();

    /** Sounds that were faded to silence and stopped, until a new ramp arrives. */
    private static final Set<class_2960> FADED = new HashSet<>();

    private DungeonMusicFade() {
    }

    /** Registers the fade receiver, disconnect reset and client tick. */
    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(MusicFadePayload.TYPE, (payload, ctx) ->
                ctx.client().execute(() -> ramp(payload.sound(), payload.target(), payload.ticks())));
        // Fades do not carry over to another connection.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            RAMPS.clear();
            FADED.clear();
        });
        ClientTickEvents.END_CLIENT_TICK.register(DungeonMusicFade::tick);
    }

    /** The gain multiplier for a playing sound; 1 when no ramp holds it. */
    public static float gain(class_1113 sound) {
        // This is the fast path when nothing is fading. Every sound then plays at full gain.
        if (RAMPS.isEmpty()) {
            return 1.0F;
        }
        Ramp ramp = RAMPS.get(sound.method_4775());
        return ramp == null ? 1.0F : ramp.gain();
    }

    /**
     * A sound's current level: 0 once faded to silence, the ramp's gain while one
     * holds it, otherwise 1.
     */
    public static float level(class_2960 sound) {
        // FADED is checked first because a stopped sound's ramp has already been removed, and it
        // would otherwise read as 1.
        if (FADED.contains(sound)) {
            return 0.0F;
        }
        Ramp ramp = RAMPS.get(sound);
        return ramp == null ? 1.0F : ramp.gain();
    }

    private static void ramp(class_2960 sound, float target, int ticks) {
        // A new ramp lifts an earlier fade to silence.
        boolean faded = FADED.remove(sound);
        Ramp going = RAMPS.get(sound);
        // A new ramp starts from the current gain of one already running, or from 0 after a fade
        // to silence, so the level does not jump back to 1.
        float from = going == null ? (faded ? 0.0F : 1.0F) : going.gain();
        // With ticks <= 0 the target applies at once. For example, target 0 gives gain 0 now, and
        // the sound is stopped two ticks later.
        if (ticks <= 0) {
            RAMPS.put(sound, new Ramp(target, target, 1, 0));
        } else {
            RAMPS.put(sound, new Ramp(from, target, ticks, 0));
        }
    }

    private static void tick(class_310 client) {
        if (RAMPS.isEmpty()) {
            return;
        }
        // Without a sound manager, no ramp advances this tick. Elapsed counts wait.
        if (client.method_1483() == null) {
            return;
        }
        boolean moved = false;
        Iterator<Map.Entry<class_2960, Ramp>> it = RAMPS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<class_2960, Ramp> entry = it.next();
            Ramp ramp = entry.getValue();
            if (ramp.done()) {
                if (ramp.to() <= 0.0F) {
                    // Faded to silence: stop the sound and remember it as faded.
                    client.method_1483().method_4875(entry.getKey(), class_3419.field_15253);
                    FADED.add(entry.getKey());
                    it.remove();
                    moved = true;
                } else if (ramp.to() >= 1.0F) {
                    // Back at full level: the ramp is no longer needed.
                    it.remove();
                    moved = true;
                }
                // A ramp settled at a level in between keeps holding it.
                continue;
            }
            // Ramp is a record, so each step replaces the entry. setValue is allowed while
            // iterating.
            entry.setValue(new Ramp(ramp.from(), ramp.to(), ramp.ticks(), ramp.elapsed() + 1));
            moved = true;
        }
        // If every remaining ramp is only holding a level, nothing moved, and the volume is not
        // reapplied every tick.
        if (moved) {
            // Reapply the music category volume so playing sounds pick up the new gains.
            client.method_1483().method_4865(class_3419.field_15253, client.field_1690.method_1630(class_3419.field_15253));
        }
    }

    /**
     * One fade. {@code to} is where it settles — 1.0 for full level, 0.0 to fade to
     * silence and stop.
     *
     * <p>Fades to silence are exponential, ending at {@link #FLOOR} times the start
     * level; all other fades are linear.
     */
    private record Ramp(float from, float to, int ticks, int elapsed) {
        float gain() {
            if (this.elapsed >= this.ticks) {
                return this.to;
            }
            float t = (float) this.elapsed / this.ticks;
            if (this.to <= 0.0F) {
                // With from 1, ticks 40 and elapsed 20, t is 0.5 and the gain is 0.01^0.5 = 0.1.
                // Once elapsed reaches ticks, gain returns 0.
                return this.from * (float) Math.pow(FLOOR, t);
            }
            // With from 0.2, to 1, ticks 10 and elapsed 5, the gain is 0.2 + 0.8 * 0.5 = 0.6.
            return this.from + (this.to - this.from) * t;
        }

        boolean done() {
            return this.elapsed >= this.ticks;
        }
    }
}
