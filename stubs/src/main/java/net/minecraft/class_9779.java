// Stand-in for Minecraft 1.21.1 net.minecraft.client.DeltaTracker (intermediary class_9779).
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean runsNormally);

    /** Host: a tracker at a fixed partial tick. */
    static class_9779 at(float partialTick) {
        return runsNormally -> partialTick;
    }
}
