// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.DamageSources (intermediary class_8109).
package net.minecraft;

import org.jetbrains.annotations.Nullable;
import standin.world.DamageTypes;

public class class_8109 {
    private final class_2378<class_8110> types;

    public class_8109(class_5455 registryAccess) {
        DamageTypes.register();
        this.types = registryAccess.method_30530(class_7924.field_42534);
    }

    private class_1282 source(String path, @Nullable class_1297 entity) {
        return new class_1282(types.method_40290(class_5321.method_29179(class_7924.field_42534,
                class_2960.method_60655("minecraft", path))), entity);
    }

    /** generic */
    public class_1282 method_48830() {
        return source("generic", null);
    }

    /** genericKill */
    public class_1282 method_51847() {
        return source("generic_kill", null);
    }

    /** playerAttack */
    public class_1282 method_48802(class_1657 player) {
        return source("player_attack", player);
    }

    /** arrow */
    public class_1282 method_48811(class_1665 arrow, @Nullable class_1297 owner) {
        // The arrow is dropped and only the owner is kept, whereas the game passes the arrow as
        // the direct entity and the owner as the cause.
        return source("arrow", owner);
    }

    /** mobAttack */
    public class_1282 method_48812(class_1309 mob) {
        return source("mob_attack", mob);
    }
}
