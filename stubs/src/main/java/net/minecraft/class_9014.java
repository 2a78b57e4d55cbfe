// Stand-in for Minecraft 1.21.1 net.minecraft.world.scores.ScoreAccess (intermediary class_9014).
package net.minecraft;

public interface class_9014 {
    default void method_55413() {
    }
}
