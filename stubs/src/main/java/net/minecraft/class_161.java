// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.Advancement (intermediary class_161): its criteria.
package net.minecraft;

import java.util.List;

public class class_161 {
    private final List<String> criteria;

    public class_161(List<String> criteria) {
        this.criteria = criteria;
    }

    /** Host: the criterion names; every one must be done. */
    public List<String> criteria() {
        return criteria;
    }
}
