// Stand-in for Minecraft 1.21.1 net.minecraft.core.particles.ParticleType (intermediary class_2396).
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
}
