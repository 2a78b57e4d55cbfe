// Stand-in helper (not part of Minecraft): the chest's block entity, keeping the loot table it was given.
package standin.world;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_52;
import net.minecraft.class_5321;

public class ChestEntity extends class_2586 {
    private class_5321<class_52> lootTable;
    private long lootSeed;

    public ChestEntity(class_2338 pos, class_2680 state) {
        super(null, pos, state);
    }

    /** The loot table the chest rolls when first opened, or null. */
    public class_5321<class_52> lootTable() {
        return lootTable;
    }

    public long lootSeed() {
        return lootSeed;
    }

    public void setLootTable(class_5321<class_52> table, long seed) {
        this.lootTable = table;
        this.lootSeed = seed;
    }

    @Override
    public String toString() {
        return "Chest at " + method_11016().method_23854() + (lootTable == null ? "" : " loot " + lootTable.method_29177());
    }
}
