// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerChunkCache (intermediary class_3215).
package net.minecraft;

/**
 * Holds only the generator and loads no chunks, unlike the game's class.
 */
public class class_3215 {
    private final class_2794 generator;

    public class_3215(class_2794 generator) {
        this.generator = generator;
    }

    public class_2794 method_12129() {
        return generator;
    }
}
