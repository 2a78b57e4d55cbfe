// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.Mob (intermediary class_1308).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1308 extends class_1309 {
    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
    }

    public boolean method_5987() {
        return false;
    }

    public void method_5977(boolean noAi) {
    }

    public void method_5971() {
    }

    public void method_5980(@Nullable class_1309 target) {
    }

    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType,
                                  @Nullable class_1315 spawnGroupData) {
        return spawnGroupData;
    }
}
