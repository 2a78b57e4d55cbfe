// Stand-in for the game's item tooltip: the lines a player reads when hovering a stack.
package standin.game;

import java.util.List;

import net.minecraft.class_1799;

public final class Tooltips {
    private Tooltips() {}

    /** The tooltip lines below the stack's name. */
    public static List<String> of(class_1799 stack) {
        return List.of();
    }
}
