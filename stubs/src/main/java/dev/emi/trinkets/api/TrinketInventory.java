// Stand-in for the Trinkets mod's dev.emi.trinkets.api.TrinketInventory: the stacks worn in one slot type.
package dev.emi.trinkets.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_1799;

public class TrinketInventory {
    private final SlotType slotType;
    private final List<class_1799> stacks;

    /**
     * The size comes from the caller here; in Trinkets it follows the slot type's amount.
     */
    public TrinketInventory(SlotType slotType, int size) {
        this.slotType = slotType;
        this.stacks = new ArrayList<>(Collections.nCopies(size, class_1799.field_8037));
    }

    public SlotType getSlotType() {
        return slotType;
    }

    public int method_5439() {
        return stacks.size();
    }

    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks.set(slot, stack);
    }
}
