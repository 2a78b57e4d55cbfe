// Stand-in for Minecraft 1.21.1 net.minecraft.world.damagesource.DamageSource (intermediary class_1282).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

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
        return false;
    }
}
