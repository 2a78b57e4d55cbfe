// Stand-in for Reactive Music's circuitlord.reactivemusic.ReactiveMusic: the static fields the mod reads by
// reflection (currentSongpack.config.entries[].events, config.blacklistedDimensions) and shadows, and the
// tick methods it hooks.
package circuitlord.reactivemusic;

import java.util.ArrayList;
import java.util.List;

public class ReactiveMusic {
    public static final int FADE_DURATION = 150;

    public static Songpack currentSongpack;
    public static ModConfig config = new ModConfig();

    static int fadeOutTicks;
    static boolean queuedToPlayMusic;
    static int slowTickUpdateCounter;

    public static void newTick() {
    }

    public static void tickFadeOut() {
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
