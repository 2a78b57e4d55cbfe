// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.material.FluidState (intermediary class_3610).
package net.minecraft;

public final class class_3610 {
    public boolean method_15769() {
        return true;
    }
}
