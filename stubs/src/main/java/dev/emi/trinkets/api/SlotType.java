// Stand-in for the Trinkets mod's dev.emi.trinkets.api.SlotType.
package dev.emi.trinkets.api;

public class SlotType {
    private final String group;
    private final String name;
    private final TrinketEnums.DropRule dropRule;

    /**
     * Takes only group, name and drop rule, whereas the mod's slot types also carry order, amount
     * and icon.
     */
    public SlotType(String group, String name, TrinketEnums.DropRule dropRule) {
        this.group = group;
        this.name = name;
        this.dropRule = dropRule;
    }

    public String getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public TrinketEnums.DropRule getDropRule() {
        return dropRule;
    }
}
