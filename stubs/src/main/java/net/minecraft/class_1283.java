// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.CombatTracker (intermediary class_1283).
package net.minecraft;

import standin.game.Combat;

public class class_1283 {
    private final class_1309 mob;

    public class_1283(class_1309 mob) {
        this.mob = mob;
    }

    /** The death message: "NAME died", or "NAME was slain by KILLER". */
    public class_2561 method_5548() {
        class_1309 killer = mob.method_6124();
        return class_2561.method_43470(Combat.name(mob) + (killer == null ? " died" : " was slain by " + Combat.name(killer)));
    }
}
