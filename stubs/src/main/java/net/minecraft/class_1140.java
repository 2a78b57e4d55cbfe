// Stand-in for Minecraft 1.21.1 net.minecraft.client.sounds.SoundEngine (intermediary class_1140): OpenAL Soft
// on a loopback device (no sound hardware here); each sound gets a channel, a real source playing one generated
// tone (music and tickable sounds loop it until stopped, any other sound ends with it), and is shown with its
// volume as calculateVolume gives it; a volume taken again is shown in steps of 0.05
// and where it stops moving. Each tick the device renders what the player hears: its level and treble are shown
// when they change.
package net.minecraft;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;
import org.lwjgl.openal.SOFTLoopback;

public class class_1140 {
    private final class_315 options;
    private boolean field_5563 = true;
    private final class_4235 field_18949 = new class_4235();
    private final Map<class_1113, class_4224> playing = new LinkedHashMap<>();
    private final Map<class_1113, String> shown = new LinkedHashMap<>();
    private final Map<class_1113, Float> applied = new LinkedHashMap<>();
    private final java.util.Set<class_1113> retaken = new java.util.HashSet<>();
    private static final int RATE = 44100;
    /** One tick of sound: 2205 frames, a whole number of periods of both tones. */
    private final ShortBuffer tick = BufferUtils.createShortBuffer(RATE / 20 * 2);
    private long device;
    private long context;
    private int tone;
    private String heard = "level 0.00, treble 0.00";

    public class_1140(class_315 options) {
        this.options = options;
        // The game opens its device when the engine loads.
        try {
            device = SOFTLoopback.alcLoopbackOpenDeviceSOFT((CharSequence) null);
            context = ALC10.alcCreateContext(device, new int[] {SOFTLoopback.ALC_FORMAT_CHANNELS_SOFT, SOFTLoopback.ALC_STEREO_SOFT,
                    SOFTLoopback.ALC_FORMAT_TYPE_SOFT, SOFTLoopback.ALC_SHORT_SOFT, ALC10.ALC_FREQUENCY, RATE, 0});
            ALC10.alcMakeContextCurrent(context);
            AL.createCapabilities(ALC.createCapabilities(device));
            // A low tone (220 Hz) and a high one (8820 Hz): a lowpass takes the high one.
            short[] pcm = new short[RATE / 20];
            for (int i = 0; i < pcm.length; i++) {
                pcm[i] = (short) (8000 * (Math.sin(2 * Math.PI * 220 * i / RATE) + Math.sin(2 * Math.PI * 8820 * i / RATE)));
            }
            tone = AL10.alGenBuffers();
            AL10.alBufferData(tone, AL10.AL_FORMAT_MONO16, pcm, RATE);
        } catch (Throwable e) {
            System.out.println("Could not open the sound device: " + e);
            field_5563 = false;
        }
    }

    /** Host (destroy): the device is closed. */
    public void destroy() {
        if (!field_5563) return;
        for (class_4224 channel : playing.values()) channel.destroy();
        playing.clear();
        AL10.alDeleteBuffers(tone);
        ALC10.alcMakeContextCurrent(0L);
        ALC10.alcDestroyContext(context);
        ALC10.alcCloseDevice(device);
        field_5563 = false;
    }

    public void method_4854(class_1113 sound) {
        if (!field_5563) return;
        float volume = method_4853(sound);
        if (volume <= 0.0F && !sound.method_4785()) return;
        class_4224 channel = new class_4224(AL10.alGenSources());
        AL10.alSourcei(channel.source(), AL10.AL_BUFFER, tone);
        boolean lasts = sound instanceof class_1117 || sound.method_4774() == class_3419.field_15253;
        AL10.alSourcei(channel.source(), AL10.AL_LOOPING, lasts ? AL10.AL_TRUE : AL10.AL_FALSE);
        AL10.alSourcef(channel.source(), AL10.AL_GAIN, volume);
        playing.put(sound, channel);
        field_18949.add(channel);
        channel.method_19650();
        shown.put(sound, volume(volume));
        applied.put(sound, volume);
        class_310.show("sound", sound.method_4775() + " (" + sound.method_4774().method_14840() + ") volume " + volume(volume));
        // Sound Physics Remastered's own hook on play sets the new source's environment.
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("sound_physics_remastered")) {
            com.sonicether.soundphysics.SoundPhysics.onPlaySound(channel.source(), sound.method_4775().toString());
        }
    }

    private float method_4853(class_1113 sound) {
        return class_3532.method_15363(sound.method_4781() * options.method_1630(sound.method_4774()), 0.0F, 1.0F);
    }

    /** Host (updateCategoryVolume): playing sounds of the category take their volume again. */
    public void updateCategoryVolume(class_3419 source) {
        for (class_1113 sound : playing.keySet()) {
            if (sound.method_4774() == source && !(sound instanceof class_1117)) {
                applied.put(sound, method_4853(sound));
                retaken.add(sound);
            }
        }
    }

    /** Host: once a tick, a volume shown when it moved by 0.05 or more, or where it stopped being taken again. */
    private void showVolumes() {
        for (Map.Entry<class_1113, Float> e : applied.entrySet()) {
            class_1113 sound = e.getKey();
            String now = volume(e.getValue());
            String last = shown.get(sound);
            if (!now.equals(last) && (!retaken.contains(sound) || Math.abs(e.getValue() - Float.parseFloat(last.replace(',', '.'))) >= 0.05F)) {
                shown.put(sound, now);
                class_310.show("sound volume", sound.method_4775() + " (" + sound.method_4774().method_14840() + ") volume " + now);
            }
        }
        retaken.clear();
    }

    /** Host (stop): stops the playing sounds with this id and source (null matches any). */
    public void stop(@Nullable class_2960 id, @Nullable class_3419 source) {
        for (class_1113 sound : new ArrayList<>(playing.keySet())) {
            if ((id == null || id.equals(sound.method_4775())) && (source == null || source == sound.method_4774())) stop(sound);
        }
    }

    /** Host (stop): stops one sound. */
    public void stop(class_1113 sound) {
        class_4224 channel = playing.remove(sound);
        if (channel == null) return;
        shown.remove(sound);
        applied.remove(sound);
        retaken.remove(sound);
        field_18949.remove(channel);
        channel.destroy();
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("sound_physics_remastered")) {
            com.sonicether.soundphysics.SoundPhysics.onStop(channel.source());
        }
        class_310.show("sound stopped", sound.method_4775() + " (" + sound.method_4774().method_14840() + ")");
    }

    /** Host (isActive). */
    public boolean isActive(class_1113 sound) {
        return playing.containsKey(sound);
    }

    /** Host (tick): ticks the tickable sounds, stopping those that stopped themselves; then what is heard. */
    public void tick() {
        if (!field_5563) return;
        showVolumes();
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("sound_physics_remastered")) {
            com.sonicether.soundphysics.SoundPhysics.settle();
        }
        for (class_1113 sound : new ArrayList<>(playing.keySet())) {
            if (!(sound instanceof class_1117 tickable)) continue;
            tickable.method_16896();
            if (tickable.method_4793()) stop(sound);
            else shown.put(sound, volume(method_4853(sound)));
        }
        for (Map.Entry<class_1113, class_4224> e : new ArrayList<>(playing.entrySet())) {
            class_1113 sound = e.getKey();
            if (AL10.alGetSourcei(e.getValue().source(), AL10.AL_SOURCE_STATE) == AL10.AL_STOPPED) {
                stop(sound);
                continue;
            }
            AL10.alSourcef(e.getValue().source(), AL10.AL_GAIN, sound instanceof class_1117 ? method_4853(sound) : applied.get(sound));
        }
        hear();
    }

    /**
     * Host: renders one tick of what the player hears, shown when it changes: its level (RMS), and its treble (the RMS
     * of each sample's step from the one before, halved), which a lowpass takes away.
     */
    private void hear() {
        tick.clear();
        SOFTLoopback.alcRenderSamplesSOFT(device, tick, tick.capacity() / 2);
        double sum = 0;
        double steps = 0;
        for (int i = 0; i < tick.capacity(); i++) {
            sum += (double) tick.get(i) * tick.get(i);
            // Samples alternate left and right: the step is from the same side's sample before.
            double step = i < 2 ? 0 : tick.get(i) - tick.get(i - 2);
            steps += step * step;
        }
        String level = String.format("level %.2f, treble %.2f", Math.sqrt(sum / tick.capacity()) / 32768,
                Math.sqrt(steps / tick.capacity()) / 65536);
        if (level.equals(heard)) return;
        heard = level;
        class_310.show("hearing", level);
    }

    private static String volume(float volume) {
        return String.format("%.2f", volume);
    }
}
