// Stand-in for Minecraft 1.21.1 net.minecraft.server.packs.resources.ResourceManager (intermediary class_3300).
package net.minecraft;

import java.util.Map;
import java.util.function.Predicate;

public interface class_3300 {
    Map<class_2960, class_3298> method_14488(String path, Predicate<class_2960> filter);
}
