// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.AdvancementTree (intermediary class_8780).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_8780 {
    private final Map<class_2960, class_8781> nodes = new HashMap<>();

    @Nullable
    public class_8781 method_716(class_2960 id) {
        return nodes.get(id);
    }

    /** Host: adds an advancement to the tree. */
    public class_8781 add(class_8779 holder) {
        return nodes.computeIfAbsent(holder.comp_1919(), id -> new class_8781(holder));
    }
}
