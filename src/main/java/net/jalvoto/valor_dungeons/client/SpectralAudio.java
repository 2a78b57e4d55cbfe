package net.jalvoto.valor_dungeons.client;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_4224;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.client.compat.SoundPhysicsCompat;
import net.jalvoto.valor_dungeons.mixin.client.ChannelAccessor;
import net.jalvoto.valor_dungeons.mixin.client.SoundEngineAccessor;
import net.jalvoto.valor_dungeons.mixin.client.SoundManagerAccessor;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.AL11;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.EXTEfx;

/**
 * The kept's hearing: while the spectre tint is up, every source gets a lowpass
 * on its direct path and, where the device offers auxiliary sends, a filtered
 * send into a reverb slot, both scaled by the tint.
 *
 * <p>Everything is best effort and feature detected. Without EFX nothing is
 * changed; without sends only the direct lowpass is applied. When Sound Physics
 * Remastered is handling the sources, they are handed back to it instead.</p>
 */
public final class SpectralAudio {

    /** High-frequency gain left on the direct path at full tint. */
    public static final float MUFFLED = 0.03F;

    /** Gain left on the direct path at full tint. */
    public static final float DISTANT = 0.5F;
    /** Send-slot gain at full tint. */
    public static final float REVERB_SEND = 1.0F;
    /** High-frequency gain on the send path. */
    public static final float REVERB_HF = 0.25F;

    /** Music volume factor at full tint. */
    public static final float MUSIC = 0.6F;
    /** Reverb decay time, in seconds. */
    private static final float DECAY = 4.5F;

    /**
     * Read once at class load, since the loaded mods do not change while the game runs.
     */
    private static final boolean SOUND_PHYSICS = FabricLoader.getInstance().isModLoaded("sound_physics_remastered");

    /**
     * The hearing strength, written on the client tick and read when a source
     * starts.
     */
    private static volatile float strength;
    /** The strength last applied to the playing sources. */
    private static float applied;

    /** Sources given the filters, so that fading out can undo exactly those. */
    private static final Set<Integer> FILTERED = new HashSet<>();
    /**
     * Set on the first ready() call on a context whether setup succeeds or not, so detection and
     * allocation run at most once per context.
     */
    private static boolean tried;
    /** The context the names below were made in; a reloaded sound engine brings a new one. */
    private static long context;
    private static boolean efx;
    private static boolean sends;
    /**
     * Filter, effect and slot names; they hold meaning only while efx is true.
     */
    private static int direct;
    private static int send;
    private static int reverb;
    private static int slot;

    private SpectralAudio() {
    }

    public static void init() {
        ClientTickEvents.END_CLIENT_TICK.register(SpectralAudio::tick);
    }

    /** 0 is unaltered hearing, 1 is full spectral hearing. */
    public static float strength() {
        return strength;
    }

    public static float music() {
        // At strength 0.5 this gives 1 - 0.4 * 0.5 = 0.8, and at full strength 0.6.
        return 1F - (1F - MUSIC) * strength;
    }

    /** Sound Physics Remastered is loaded and its compat is on. */
    private static boolean throughSoundPhysics() {
        return SOUND_PHYSICS && SoundPhysicsCompat.on();
    }

    private static void tick(class_310 mc) {
        // Stored on every tick, even when unchanged, so that started() always sees this tick's
        // tint.
        float now = (strength = SpectreVision.tint());
        // An exact comparison is enough because the tint ramps in fixed steps and stops exactly on
        // 0 or 1.
        if (now == applied) {
            return;
        }
        var engine = ((SoundManagerAccessor) mc.method_1483()).valor_dungeons$engine();
        // Returns before recording applied, so the change is tried again on the next tick once the
        // engine is up.
        if (!((SoundEngineAccessor) engine).valor_dungeons$loaded()) {
            return;
        }
        applied = now;

        mc.method_1483().method_4865(class_3419.field_15253,
                mc.field_1690.method_1630(class_3419.field_15253));
        // With Sound Physics in charge this class attaches nothing; each playing source is passed
        // back to the compat instead.
        if (throughSoundPhysics()) {
            ((SoundEngineAccessor) engine).valor_dungeons$channels().method_19727(s -> s
                    .forEach(c -> SoundPhysicsCompat.again(source(c))));
        } else {
            ((SoundEngineAccessor) engine).valor_dungeons$channels()
                    .method_19727(s -> attachAll(s, now));
        }
    }

    /**
     * A sound has just begun on {@code source}: give it the current filters, or
     * clear the ones it was left with once the tint is gone.
     */
    public static void started(int source) {
        // Read the volatile once so that both checks below see the same value.
        float now = strength;
        if (throughSoundPhysics()) {
            return;
        }
        if (now <= 0F) {
            // Filters are only recorded once EFX works, so clearing a recorded source needs no
            // ready() check.
            if (FILTERED.remove(source)) {
                attach(source, 0F);
            }
            return;
        }
        if (!ready()) {
            return;
        }
        set(now);
        attach(source, now);
    }

    private static void attachAll(Stream<class_4224> channels, float now) {
        if (!ready()) {
            return;
        }
        set(now);
        // Playing sources keep the values copied when they were attached, so every change
        // re-attaches them all; at 0 this clears them.
        channels.forEach(c -> attach(source(c), now));
    }

    private static int source(class_4224 channel) {
        return ((ChannelAccessor) channel).valor_dungeons$source();
    }

    /**
     * Detects EFX on the current context's device and builds the filters, the
     * reverb effect and its slot. Tried once per context; returns whether EFX is usable.
     */
    private static boolean ready() {
        long ctx = ALC10.alcGetCurrentContext();
        if (tried && ctx == context) {
            return efx;
        }
        tried = true;
        context = ctx;
        efx = false;
        try {
            long device = ALC10.alcGetContextsDevice(ctx);
            if (!ALC10.alcIsExtensionPresent(device, "ALC_EXT_EFX")) {
                ValorDungeons.LOGGER.info("No EFX on this sound device: the kept hear as the living do");
                return false;
            }
            // Clears any pending error so the later checks report only errors raised by this
            // setup.
            AL10.alGetError();
            direct = EXTEfx.alGenFilters();
            EXTEfx.alFilteri(direct, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_LOWPASS);
            send = EXTEfx.alGenFilters();
            EXTEfx.alFilteri(send, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_LOWPASS);
            // Without auxiliary sends there is no reverb, only the direct lowpass.
            sends = ALC10.alcGetInteger(device, EXTEfx.ALC_MAX_AUXILIARY_SENDS) > 0;
            if (sends) {
                reverb = EXTEfx.alGenEffects();
                EXTEfx.alEffecti(reverb, EXTEfx.AL_EFFECT_TYPE, EXTEfx.AL_EFFECT_EAXREVERB);
                // An error here means the EAX reverb type was refused by this device.
                if (AL10.alGetError() == AL10.AL_NO_ERROR) {
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_DENSITY, 1F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_DIFFUSION, 1F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_GAIN, 0.9F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_GAINHF, 0.2F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_HFREFERENCE, 2000F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_DECAY_TIME, DECAY);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_DECAY_HFRATIO, 0.3F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_REFLECTIONS_GAIN, 0.3F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_LATE_REVERB_GAIN, 2.5F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_EAXREVERB_LATE_REVERB_DELAY, 0.03F);
                } else {
                    // No EAX reverb on this device: fall back to the standard reverb.
                    EXTEfx.alEffecti(reverb, EXTEfx.AL_EFFECT_TYPE, EXTEfx.AL_EFFECT_REVERB);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_REVERB_DENSITY, 1F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_REVERB_DIFFUSION, 1F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_REVERB_GAIN, 0.9F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_REVERB_GAINHF, 0.2F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_REVERB_DECAY_TIME, DECAY);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_REVERB_DECAY_HFRATIO, 0.3F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_REVERB_REFLECTIONS_GAIN, 0.3F);
                    EXTEfx.alEffectf(reverb, EXTEfx.AL_REVERB_LATE_REVERB_GAIN, 2.5F);
                }
                slot = EXTEfx.alGenAuxiliaryEffectSlots();
                EXTEfx.alAuxiliaryEffectSloti(slot, EXTEfx.AL_EFFECTSLOT_EFFECT, reverb);
            }
            // This one check covers the filters and the slot created above.
            efx = AL10.alGetError() == AL10.AL_NO_ERROR;
            if (!efx) {
                ValorDungeons.LOGGER.warn(
                        "Could not set up EFX for the kept's hearing: they hear as the living do");
            }
        } catch (Throwable t) {
            // tried stays true, so a failure here is not retried on this context.
            ValorDungeons.LOGGER.warn("Could not set up EFX for the kept's hearing", t);
            efx = false;
        }
        return efx;
    }

    private static void set(float now) {
        // At now 0.5 the direct gain is 1 - 0.5 * 0.5 = 0.75 and HF gain is 1 - 0.97 * 0.5 =
        // 0.515; at 1 they reach 0.5 and 0.03.
        EXTEfx.alFilterf(direct, EXTEfx.AL_LOWPASS_GAIN, 1F - (1F - DISTANT) * now);
        EXTEfx.alFilterf(direct, EXTEfx.AL_LOWPASS_GAINHF, 1F - (1F - MUFFLED) * now);
        if (sends) {
            // The send level grows linearly with the tint, while its HF cut stays fixed.
            EXTEfx.alFilterf(send, EXTEfx.AL_LOWPASS_GAIN, REVERB_SEND * now);
            EXTEfx.alFilterf(send, EXTEfx.AL_LOWPASS_GAINHF, REVERB_HF);
        }
    }

    /**
     * A positive gain attaches the shared filters, anything else detaches them; FILTERED follows
     * both cases.
     */
    private static void attach(int source, float gain) {
        boolean on = gain > 0F;
        if (on) {
            FILTERED.add(source);
        } else {
            FILTERED.remove(source);
        }
        AL10.alSourcei(source, EXTEfx.AL_DIRECT_FILTER, on ? direct : EXTEfx.AL_FILTER_NULL);
        if (sends) {
            // Only auxiliary send 0 is used.
            AL11.alSource3i(source, EXTEfx.AL_AUXILIARY_SEND_FILTER,
                    on ? slot : EXTEfx.AL_EFFECTSLOT_NULL, 0, on ? send : EXTEfx.AL_FILTER_NULL);
        }
        // Any error from these calls is discarded so that it cannot show up in a later error
        // check.
        AL10.alGetError();
    }
}
