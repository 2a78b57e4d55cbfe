// Stand-in helper (not part of Minecraft): the chest's block entity, keeping the loot table it was given and
// unpacking it into its slots when first opened.
package standin.world;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_47;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5819;

public class ChestEntity extends class_2586 implements class_3908 {
    private class_5321<class_52> lootTable;
    private long lootSeed;
    private final List<class_1799> items = new ArrayList<>();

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

    /** A player opens the chest: its loot table (if any) is unpacked, and the player sees what it holds. */
    public void open(class_1657 player) {
        if (lootTable != null) {
            class_52 table = Loot.table(lootTable.method_29177());
            if (table != null) items.addAll(table.roll(new class_47(class_5819.method_43049(lootSeed))));
            lootTable = null;
        }
        player.show("chest", items.isEmpty() ? "empty"
                : items.stream().map(class_1799::toString).collect(Collectors.joining(", ")));
    }

    @Override
    public String toString() {
        return "Chest at " + method_11016().method_23854() + (lootTable == null ? "" : " loot " + lootTable.method_29177());
    }
}
