// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.chunk.LevelChunk (intermediary class_2818).
package net.minecraft;

public class class_2818 extends class_2791 {
    public class_2818(class_1937 level, class_1923 pos) {
        super(pos, level);
    }
}
