// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.chunk.LevelChunk (intermediary class_2818): a chunk
// of a level, with how far its generation has gone.
package net.minecraft;

public class class_2818 extends class_2791 {
    /** Host: generation steps. */
    public static final int EMPTY = 0, FILLING = 1, FILLED = 2, FULL = 3;

    private final class_1937 level;
    int status = EMPTY;

    public class_2818(class_1937 level, class_1923 pos) {
        super(pos, level);
        this.level = level;
    }

    /** Host: the level this chunk belongs to. */
    public class_1937 level() {
        return level;
    }

    /** Host: how far generation has gone (EMPTY, FILLING, FILLED, FULL). */
    public int status() {
        return status;
    }
}
