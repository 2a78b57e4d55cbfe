// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.AdvancementProgress (intermediary class_167).
package net.minecraft;

import java.util.List;
import java.util.Set;

public class class_167 implements Comparable<class_167> {
    private final List<String> criteria;
    private final Set<String> done;

    public class_167(List<String> criteria, Set<String> done) {
        this.criteria = criteria;
        this.done = done;
    }

    public boolean method_740() {
        return !criteria.isEmpty() && done.containsAll(criteria);
    }

    public Iterable<String> method_731() {
        return criteria.stream().filter(c -> !done.contains(c)).toList();
    }

    public Iterable<String> method_734() {
        return criteria.stream().filter(done::contains).toList();
    }

    @Override
    public int compareTo(class_167 other) {
        // Orders by the number of criteria done, unlike Minecraft, which orders by first progress
        // date.
        return Integer.compare(done.size(), other.done.size());
    }
}
