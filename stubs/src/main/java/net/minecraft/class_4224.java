// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.audio.Channel (intermediary class_4224): one OpenAL
// source of the sound engine's device.
package net.minecraft;

import org.lwjgl.openal.AL10;

public class class_4224 {
    private final int field_18893;
    private boolean playing;

    /** Host: a channel on the given source id. */
    public class_4224(int source) {
        this.field_18893 = source;
    }

    public void method_19650() {
        AL10.alSourcePlay(field_18893);
        playing = true;
    }

    /** Host (destroy): the source is stopped and given back. */
    public void destroy() {
        AL10.alSourceStop(field_18893);
        AL10.alDeleteSources(field_18893);
        playing = false;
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
