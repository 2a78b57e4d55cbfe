// Stand-in for Minecraft 1.21.1 net.minecraft.server.ServerAdvancementManager (intermediary class_2989).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    @Nullable
    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
