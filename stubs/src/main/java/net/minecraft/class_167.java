// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.AdvancementProgress (intermediary class_167).
package net.minecraft;

import java.util.List;

public class class_167 implements Comparable<class_167> {
    public boolean method_740() {
        return false;
    }

    public Iterable<String> method_731() {
        return List.of();
    }

    public Iterable<String> method_734() {
        return List.of();
    }

    @Override
    public int compareTo(class_167 other) {
        return 0;
    }
}
