// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.audio.Channel (intermediary class_4224): one OpenAL
// source id, no device behind it.
package net.minecraft;

public class class_4224 {
    private final int field_18893;
    private boolean playing;

    /** Host: a channel on the given source id. */
    public class_4224(int source) {
        this.field_18893 = source;
    }

    public void method_19650() {
        playing = true;
    }

    /** Host: the source id. */
    public int source() {
        return field_18893;
    }

    /** Host: whether play was called. */
    public boolean playing() {
        return playing;
    }
}
