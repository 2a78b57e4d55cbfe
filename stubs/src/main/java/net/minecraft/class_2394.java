// Stand-in for Minecraft 1.21.1 net.minecraft.core.particles.ParticleOptions (intermediary class_2394).
package net.minecraft;

public interface class_2394 {
}
