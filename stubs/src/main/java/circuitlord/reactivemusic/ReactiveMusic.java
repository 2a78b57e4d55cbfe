// Stand-in for Reactive Music's circuitlord.reactivemusic.ReactiveMusic: the static fields the mod reads by
// reflection (currentSongpack.config.entries[].events, config.blacklistedDimensions) and shadows, and the
// tick methods it hooks. Each client tick it picks what to play for the player's dimension from its
// songpack (the one named by -Dstandin.reactivemusic.songpack=EVENT,EVENT, else none), streams a block of
// samples through its audio device (one per song) while it plays, and shows what the player hears when that changes.
package circuitlord.reactivemusic;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;
import rm_javazoom.jl.player.JavaSoundAudioDevice;

public class ReactiveMusic implements ClientModInitializer {
    public static final int FADE_DURATION = 150;

    public static Songpack currentSongpack;
    public static ModConfig config = new ModConfig();

    static int fadeOutTicks;
    static boolean queuedToPlayMusic;
    static int slowTickUpdateCounter;

    /** Host: what is shown: the choice, whether a song waits queued, the stream's level. */
    private static String playing = "";
    private static boolean queuedShown;
    private static String level = "";
    private static String levelBefore = "";
    private static JavaSoundAudioDevice device;

    @Override
    public void onInitializeClient() {
        String events = System.getProperty("standin.reactivemusic.songpack", "");
        currentSongpack = null;
        if (!events.isEmpty()) {
            SongpackEntry entry = new SongpackEntry();
            entry.events = events.split(",");
            currentSongpack = new Songpack();
            currentSongpack.config = new SongpackConfig();
            currentSongpack.config.entries = new SongpackEntry[] {entry};
        }
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            newTick();
            tickFadeOut();
        });
    }

    public static void newTick() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return;
        // The events are looked at again every 20 ticks.
        if (++slowTickUpdateCounter >= 20) {
            slowTickUpdateCounter = 0;
            String dimension = client.field_1687.method_27983().method_29177().toString();
            String now = config.blacklistedDimensions.contains(dimension) ? "silent in " + dimension + " (blacklisted)"
                    : covers("DIM=" + dimension) ? "plays its songpack's DIM=" + dimension + " song" : "";
            if (!now.equals(playing)) {
                class_310.show("reactive music", now.isEmpty() ? "stops" : now);
                device = null;
            }
            playing = now;
        }
        if (queuedToPlayMusic && !queuedShown) {
            // The queued song starts on a stream of its own.
            class_310.show("reactive music", "keeps a song queued to play");
            device = null;
        }
        queuedShown = queuedToPlayMusic;
        queuedToPlayMusic = false;
        if (playing.startsWith("plays")) stream();
    }

    public static void tickFadeOut() {
        if (fadeOutTicks < FADE_DURATION) fadeOutTicks++;
    }

    private static boolean covers(String event) {
        if (currentSongpack == null) return false;
        for (SongpackEntry entry : currentSongpack.config.entries) {
            if (List.of(entry.events).contains(event)) return true;
        }
        return false;
    }

    /** Host: one tick (50 ms) of a full-scale tone through the device; its level shown once it holds for a tick. */
    private static void stream() {
        if (device == null) {
            device = new JavaSoundAudioDevice();
            device.setAudioFormat(new AudioFormat(44100, 16, 2, true, false));
        }
        short[] samples = new short[2205 * 2];
        for (int i = 0; i < samples.length; i++) samples[i] = (short) (i / 2 % 100 < 50 ? 16384 : -16384);
        device.write(samples, 0, samples.length);
        double sum = 0;
        for (short sample : samples) sum += (double) sample * sample;
        String now = String.format("%.1f", Math.sqrt(sum / samples.length) / 16384);
        if (now.equals(levelBefore) && !now.equals(level)) {
            level = now;
            class_310.show("reactive music", "stream level " + now);
        }
        levelBefore = now;
    }

    public static class Songpack {
        public SongpackConfig config;
    }

    public static class SongpackConfig {
        public SongpackEntry[] entries;
    }

    public static class SongpackEntry {
        public String[] events;
    }

    public static class ModConfig {
        public List<String> blacklistedDimensions = new ArrayList<>();
    }
}
