// Stand-in for Sound Physics Remastered's com.sonicether.soundphysics.SoundPhysics: the environment it sets
// on a source, shown instead of applied.
package com.sonicether.soundphysics;

public class SoundPhysics {
    public static void setEnvironment(int sourceID, float sendGain0, float sendGain1, float sendGain2, float sendGain3,
            float sendCutoff0, float sendCutoff1, float sendCutoff2, float sendCutoff3, float directCutoff,
            float directGain) {
        lastSource = sourceID;
        lastDirect = new float[] {directCutoff, directGain};
    }

    /** Host: the last source and its direct cutoff and gain, as applied. */
    public static int lastSource;
    public static float[] lastDirect;
}
