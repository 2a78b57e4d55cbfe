// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Inventory (intermediary class_1661).
package net.minecraft;

public class class_1661 {
    /** Host: the 36 main slots. */
    public final java.util.List<class_1799> items = new java.util.ArrayList<>(java.util.Collections.nCopies(36, class_1799.field_8037));

    /** Puts as much of the stack as fits (it shrinks by what went in); whether anything went in. */
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < items.size() && !stack.method_7960(); i++) {
                class_1799 slot = items.get(i);
                if (pass == 0 && slot.sameItem(stack)) {
                    int moved = Math.min(stack.method_7947(), slot.method_7914() - slot.method_7947());
                    slot.method_7939(slot.method_7947() + moved);
                    stack.method_7939(stack.method_7947() - moved);
                } else if (pass == 1 && slot.method_7960()) {
                    int moved = Math.min(stack.method_7947(), stack.method_7914());
                    items.set(i, stack.method_7972());
                    items.get(i).method_7939(moved);
                    stack.method_7939(stack.method_7947() - moved);
                }
            }
        }
        return stack.method_7947() < before;
    }
}
