// Stand-in for Minecraft 1.21.1 net.minecraft.client.resources.sounds.TickableSoundInstance (intermediary class_1117).
package net.minecraft;

public interface class_1117 extends class_1113 {
    boolean method_4793();

    void method_16896();
}
