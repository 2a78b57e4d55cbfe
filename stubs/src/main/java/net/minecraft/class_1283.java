// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.CombatTracker (intermediary class_1283).
package net.minecraft;

public class class_1283 {
    public class_2561 method_5548() {
        return null;
    }
}
