// Stand-in for Minecraft 1.21.1 net.minecraft.core.particles.ParticleTypes (intermediary class_2398).
package net.minecraft;

public class class_2398 {
    /**
     * Unlike vanilla, none of these are registered.
     */
    public static final class_2400 field_11204 = new class_2400();
    public static final class_2400 field_22246 = new class_2400();
    public static final class_2400 field_23114 = new class_2400();
    public static final class_2400 field_38002 = new class_2400();
}
