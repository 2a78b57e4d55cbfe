// Stand-in for Minecraft 1.21.1 net.minecraft.network.protocol.game.ClientboundStopSoundPacket (intermediary class_2770).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Unlike Minecraft's packet, it cannot be encoded or handled through a listener.
 */
public class class_2770 implements class_2596<class_2547> {
    @Nullable
    private final class_2960 name;
    @Nullable
    private final class_3419 source;

    public class_2770(@Nullable class_2960 name, @Nullable class_3419 source) {
        this.name = name;
        this.source = source;
    }

    /** Host: the local client stops the sounds. */
    public void stopOn() {
        standin.game.LocalClient.stopSound(name, source);
    }

    @Override
    public String toString() {
        return "stop sound " + (name == null ? "*" : name) + " (" + (source == null ? "*" : source.method_14840()) + ")";
    }
}
