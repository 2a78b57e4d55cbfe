// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.Mob (intermediary class_1308): the NoAI flag and the
// target; a dead mob is taken out of its level at once.
package net.minecraft;

import org.jetbrains.annotations.Nullable;
import standin.game.Combat;

public abstract class class_1308 extends class_1309 {
    private boolean noAi;
    @Nullable
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
    }

    public boolean method_5987() {
        return noAi;
    }

    public void method_5977(boolean noAi) {
        this.noAi = noAi;
    }

    public void method_5971() {
    }

    @Nullable
    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(@Nullable class_1309 target) {
        if (target != null && target != this.target) System.out.println(Combat.name(this) + " targets " + Combat.name(target));
        this.target = target;
    }

    /** doHurtTarget: the mob's melee blow, its attack damage as a mob attack. */
    public boolean method_6121(class_1297 target) {
        return target.method_5643(method_48923().method_48812(this), (float) method_26825(class_5134.field_23721));
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
        if (field_6272 && !isRemoved()) method_31472();
    }

    @Nullable
    public class_1315 method_5943(class_5425 level, class_1266 difficulty, class_3730 spawnType,
                                  @Nullable class_1315 spawnGroupData) {
        return spawnGroupData;
    }
}
