// Stand-in for the game's combat input and what players see of it: the console's `hurt` and `attack`
// actions, and the lines printed for damage, refused hits, deaths and camera switches.
package standin.game;

import net.minecraft.class_1297;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2884;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class Combat {
    private Combat() {}

    /** A player's name, or an entity's type id. */
    public static String name(class_1297 entity) {
        return entity instanceof class_1657 player ? player.method_7334().getName()
                : String.valueOf(class_7923.field_41177.method_10221(entity.method_5864()));
    }

    /** The player takes the amount of generic damage. */
    public static void hurt(class_3222 player, float amount) {
        player.method_5643(player.method_48923().method_48830(), amount);
    }

    /** The player hits the target (a player's name, or the nearest entity of a type id); a spectator looks through its eyes instead. */
    public static void attack(class_3222 player, String target) {
        class_1297 found = find(player, target);
        if (found == null) {
            System.out.println("No " + target + " here");
            return;
        }
        if (player.method_7325()) {
            player.method_14224(found);
            return;
        }
        float damage = (float) player.method_26825(class_5134.field_23721);
        found.method_5643(player.method_48923().method_48802(player), damage);
    }

    /** A spectator's request to teleport to an entity (the spectator menu's teleport), by name or type id. */
    public static void spectate(class_3222 player, String target) {
        class_1297 found = find(player, target);
        if (found == null) {
            System.out.println("No " + target + " here");
            return;
        }
        player.field_13987.method_12073(new class_2884(found.method_5667()));
    }

    private static class_1297 find(class_3222 player, String target) {
        class_1297 best = null;
        for (class_3222 other : player.field_13995.method_3760().method_14571()) {
            if (other.method_7334().getName().equals(target)) return other;
        }
        for (class_1297 entity : player.method_37908().entities()) {
            if (entity == player || !entity.method_5805() || !name(entity).equals(target)) continue;
            if (best == null || entity.method_5858(player) < best.method_5858(player)) best = entity;
        }
        return best;
    }

    /** What the hurt player, and a player who struck the blow, see of damage taken. */
    public static void hurt(class_1309 hurt, class_1282 source, float taken) {
        String health = String.format("health %.1f/%.1f", hurt.method_6032(), hurt.method_6063());
        if (hurt instanceof class_1657 player) {
            player.show("hurt", String.format("%.1f damage (%s), %s", taken, source.typeId(), health));
        }
        if (source.method_5529() instanceof class_1657 attacker && attacker != hurt) {
            attacker.show("hit", String.format("%s for %.1f, %s", name(hurt), taken, health));
        }
    }

    /** A blow that did nothing: the player who struck it sees so. */
    public static void unhurt(class_1309 hurt, class_1297 attacker) {
        if (attacker instanceof class_1657 player && attacker != hurt) player.show("hit", name(hurt) + ": no damage");
    }

    /** The death, as the server log shows it. */
    public static void died(class_1309 dead, class_1309 killer) {
        System.out.println(name(dead) + " died" + (killer == null ? "" : ", killed by " + name(killer)));
    }
}
