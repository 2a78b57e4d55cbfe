// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.LivingEntity (intermediary class_1309): health, the
// max health and attack damage attributes, damage through hurt (firing Fabric's damage and death events where
// the game fires them), kill credit, death and its drops.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import org.jetbrains.annotations.Nullable;
import standin.game.Combat;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private final class_1283 combatTracker = new class_1283(this);
    private float health;
    /** dead: the death has been handled. */
    protected boolean field_6272;
    @Nullable
    private class_1657 lastHurtByPlayer;
    @Nullable
    private class_1309 lastHurtByMob;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        for (class_6880<class_1320> attribute : java.util.List.of(class_5134.field_23716, class_5134.field_23721)) {
            attributes.put(attribute, new class_1324(attribute, this::attributeChanged));
        }
        health = method_6063();
    }

    private void attributeChanged(class_1324 instance) {
        if (instance.method_6198() == class_5134.field_23716 && health > method_6063()) health = method_6063();
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return (float) method_26825(class_5134.field_23716);
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0f, Math.min(health, method_6063()));
    }

    public boolean method_29504() {
        return health <= 0.0f;
    }

    @Override
    public boolean method_5805() {
        return !isRemoved() && health > 0.0f;
    }

    @Nullable
    public class_1309 method_6124() {
        return lastHurtByPlayer != null ? lastHurtByPlayer : lastHurtByMob;
    }

    @Nullable
    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    public double method_26825(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance == null ? 0.0 : instance.method_6194();
    }

    public class_1799 method_6047() {
        return class_1799.field_8037;
    }

    public class_1799 method_6079() {
        return class_1799.field_8037;
    }

    public class_1283 method_6066() {
        return combatTracker;
    }

    public boolean method_6012() {
        return false;
    }

    /** Adds an effect from a source; whether it took. */
    public boolean method_37222(class_1293 effect, @Nullable class_1297 source) {
        Combat.effect(this, effect);
        return true;
    }

    @Override
    public boolean method_5810() {
        return method_5805() && !method_7325();
    }

    /** Hurt: refused when invulnerable to the source, dead already, or a Fabric listener refuses it. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        class_1297 attacker = source.method_5529();
        if (method_5679(source) || method_29504()
                || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) {
            Combat.unhurt(this, attacker);
            return false;
        }
        if (attacker instanceof class_1657 player) lastHurtByPlayer = player;
        else if (attacker instanceof class_1309 mob) lastHurtByMob = mob;
        float taken = Math.min(amount, health);
        method_6033(health - amount);
        Combat.hurt(this, source, taken);
        if (method_29504()) {
            // Fabric: a listener refusing the death ends the hurt there; the body keeps its health.
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, source, amount)) return false;
            method_6078(source);
            return true;
        }
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, taken, false);
        return true;
    }

    /** Die: killer credit, drops, then Fabric's AFTER_DEATH. */
    public void method_6078(class_1282 source) {
        if (isRemoved() || field_6272) return;
        field_6272 = true;
        Combat.died(this, method_6124());
        if (method_37908() instanceof class_3218 level) method_16080(level, source);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    /** dropAllDeathLoot: equipment and experience. */
    protected void method_16080(class_3218 level, class_1282 source) {
        method_16078();
        int experience = method_6110();
        if (experience > 0) System.out.println("Dropped " + experience + " experience");
    }

    protected int method_6110() {
        return 0;
    }

    protected void method_16078() {
    }
}
