// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.DamageSource (intermediary class_1282).
package net.minecraft;

import org.jetbrains.annotations.Nullable;
import standin.world.DamageTypes;

public class class_1282 {
    private final class_6880<class_8110> type;
    @Nullable
    private final class_1297 causingEntity;

    public class_1282(class_6880<class_8110> type, @Nullable class_1297 causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null);
    }

    @Nullable
    public class_1297 method_5529() {
        return causingEntity;
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type instanceof class_6880.class_6883<class_8110> reference && reference.method_40237().equals(key);
    }

    /** Host: the type's id, e.g. minecraft:generic_kill. */
    public class_2960 typeId() {
        return type instanceof class_6880.class_6883<class_8110> reference ? reference.method_40237().method_29177()
                : class_2960.method_60655("minecraft", "generic");
    }

    /** Host: whether the damage type is in a damage type tag (e.g. minecraft:bypasses_invulnerability). */
    public boolean inTag(String tag) {
        return DamageTypes.inTag(tag, typeId());
    }
}
