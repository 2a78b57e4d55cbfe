// Stand-in for Minecraft 1.21.1 net.minecraft.world.scores.ScoreHolder (intermediary class_9015).
package net.minecraft;

public interface class_9015 {
}
