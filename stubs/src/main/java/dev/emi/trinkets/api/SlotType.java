// Stand-in for the Trinkets mod's dev.emi.trinkets.api.SlotType.
package dev.emi.trinkets.api;

public class SlotType {
    public TrinketEnums.DropRule getDropRule() {
        return null;
    }
}
