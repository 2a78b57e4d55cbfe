// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.LootTable (intermediary class_52): pools of
// weighted entries, each rolled its number of times.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_52 {
    /** Host: a pool, rolled rolls times, each roll picking one entry by weight. */
    public record Pool(class_5658 rolls, List<class_69> entries) {}

    private final List<Pool> pools;

    /** Host: a table of these pools. */
    public class_52(List<Pool> pools) {
        this.pools = pools;
    }

    /** Host: the stacks one roll of the table gives. */
    public List<class_1799> roll(class_47 context) {
        List<class_1799> stacks = new ArrayList<>();
        for (Pool pool : pools) {
            int total = 0;
            for (class_69 entry : pool.entries()) if (entry instanceof class_85 single) total += single.weight();
            for (int n = pool.rolls().method_366(context); n > 0 && total > 0; n--) {
                int pick = context.method_294().method_43048(total);
                for (class_69 entry : pool.entries()) {
                    if (!(entry instanceof class_85 single)) continue;
                    if ((pick -= single.weight()) < 0) {
                        single.roll(stack -> { if (!stack.method_7960()) stacks.add(stack); }, context);
                        break;
                    }
                }
            }
        }
        return stacks;
    }
}
