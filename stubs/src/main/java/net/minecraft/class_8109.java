// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.DamageSources (intermediary class_8109).
package net.minecraft;

public class class_8109 {
    public class_1282 method_51847() {
        return null;
    }
}
