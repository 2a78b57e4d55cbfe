// Stand-in for the Trinkets mod's dev.emi.trinkets.api.TrinketInventory.
package dev.emi.trinkets.api;

public class TrinketInventory {
    public SlotType getSlotType() {
        return null;
    }
}
