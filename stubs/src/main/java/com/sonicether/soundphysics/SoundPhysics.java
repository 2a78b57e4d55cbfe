// Stand-in for Sound Physics Remastered's com.sonicether.soundphysics.SoundPhysics: sets an environment on
// each source as it starts (its own hook on play) and shows what a source sounds like once it settles on
// something other than the open room it starts with.
package com.sonicether.soundphysics;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_310;

public class SoundPhysics {
    /** Host: per source, its sound, the environment set last, the one set the tick before and the one shown. */
    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static final Map<Integer, String> SET = new HashMap<>();
    private static final Map<Integer, String> BEFORE = new HashMap<>();
    private static final Map<Integer, String> SHOWN = new HashMap<>();

    /** Host (onPlaySound): a source starts; an open room: no reverb sends, the direct path clear. */
    public static void onPlaySound(int sourceID, String sound) {
        NAMES.put(sourceID, sound);
        setEnvironment(sourceID, 0F, 0F, 0F, 0F, 1F, 1F, 1F, 1F, 1F, 1F);
        // The open room is what every sound starts with; only a change from it is shown.
        SHOWN.put(sourceID, describe(0F, 1F, 1F, 1F));
    }

    public static void setEnvironment(int sourceID, float sendGain0, float sendGain1, float sendGain2, float sendGain3,
            float sendCutoff0, float sendCutoff1, float sendCutoff2, float sendCutoff3, float directCutoff,
            float directGain) {
        SET.put(sourceID, describe(sendGain3, sendCutoff3, directCutoff, directGain));
    }

    private static String describe(float sendGain, float sendCutoff, float directCutoff, float directGain) {
        return String.format("direct gain %.2f cutoff %.2f, reverb send %.2f cutoff %.2f", directGain, directCutoff, sendGain, sendCutoff);
    }

    /** Host: once a tick, shows each source whose environment changed and then held for a tick. */
    public static void settle() {
        for (Map.Entry<Integer, String> e : SET.entrySet()) {
            int source = e.getKey();
            String now = e.getValue();
            if (now.equals(BEFORE.put(source, now)) && !now.equals(SHOWN.get(source))) {
                SHOWN.put(source, now);
                class_310.show("sound physics", NAMES.get(source) + ": " + now);
            }
        }
    }

    /** Host: the source stopped. */
    public static void onStop(int sourceID) {
        NAMES.remove(sourceID);
        SET.remove(sourceID);
        BEFORE.remove(sourceID);
        SHOWN.remove(sourceID);
    }
}
