// Stand-in helper (not part of Minecraft): the plain mob every stood-in mob type creates (zombie,
// skeleton, ..., valor_mobs' executioner); its NoAI flag, health and attack are the Mob's own. A wither
// skeleton's blow withers, and any of them shoots as a skeleton does.
package standin.world;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1667;
import net.minecraft.class_1937;
import net.minecraft.class_243;

public class GenericMob extends class_1308 {
    public GenericMob(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
    }

    /** WitherSkeleton.doHurtTarget: a blow that lands also gives wither for 10 seconds. */
    @Override
    public boolean method_6121(class_1297 target) {
        if (!super.method_6121(target)) return false;
        if (method_5864() == class_1299.field_6076 && target instanceof class_1309 living) {
            living.method_37222(new class_1293(class_1294.field_5920, 200), this);
        }
        return true;
    }

    /**
     * AbstractSkeleton.performRangedAttack: an arrow it owns, shot at 1.6 from its eyes toward the target and added to
     * the level. There is no flight here: the arrow reaches the target at once.
     */
    public void method_7105(class_1309 target, float velocity) {
        class_1667 arrow = class_1299.field_6122.method_5883(method_37908());
        arrow.method_7432(this);
        arrow.method_24203(method_23317(), method_33571().field_1351 - 0.1, method_23321());
        class_243 aim = new class_243(target.method_23317(), target.method_23323(1.0 / 3.0), target.method_23321())
                .method_1020(arrow.method_19538());
        arrow.method_18799(aim.method_1021(1.6 / Math.max(aim.method_1033(), 1.0E-4)));
        method_37908().method_8649(arrow);
        arrow.hit(target);
    }
}
