// Stand-in for the Trinkets mod's dev.emi.trinkets.api.TrinketEnums.
package dev.emi.trinkets.api;

public class TrinketEnums {

    public enum DropRule {
        KEEP, DROP, DESTROY, DEFAULT
    }
}
