// Stand-in for the game's item tooltip: the lines a player reads when hovering a stack.
package standin.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class Tooltips {
    private Tooltips() {}

    /** The tooltip lines below the stack's name: the item's own method_7851, translated. */
    public static List<String> of(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        stack.method_7909().method_7851(stack, new class_1792.class_9635() {}, lines, new class_1836() {});
        List<String> shown = new ArrayList<>();
        for (class_2561 line : lines) shown.add(line.getString());
        return shown;
    }
}
