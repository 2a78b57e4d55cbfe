// Stand-in for the game's combat input and what players see of it: the console's `hurt`, `attack`, `spectate`,
// `push`, `effect` and `mob` actions, and the lines printed for damage, refused hits, effects, deaths and camera
// switches.
package standin.game;

import java.util.Optional;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2884;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import standin.world.GenericMob;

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

    /** The player's body pushes an entity's (by name or type id), as bodies that meet do, if it can be pushed. */
    public static void push(class_3222 player, String target) {
        class_1297 found = find(player, target);
        if (found == null) {
            System.out.println("No " + target + " here");
        } else if (!found.method_5810()) {
            System.out.println(name(found) + " cannot be pushed");
        } else {
            found.method_5697(player);
            class_243 moving = found.method_18798();
            System.out.println(String.format("Pushed %s: moving %.3f %.3f %.3f", name(found), moving.field_1352, moving.field_1351,
                    moving.field_1350));
        }
    }

    /** The player's thrown potion: the effect (an id) lasts 45 seconds on the target, with the player as its source. */
    public static void effect(class_3222 player, String target, String effect) {
        class_1297 found = find(player, target);
        Optional<class_6880.class_6883<class_1291>> holder = class_7923.field_41174.method_40264(
                class_5321.method_29179(class_7923.field_41174.method_30517(), class_2960.method_60654(effect)));
        if (!(found instanceof class_1309 living) || holder.isEmpty()) {
            System.out.println("No " + (holder.isEmpty() ? effect : target) + " here");
        } else if (!living.method_37222(new class_1293(holder.get(), 900), player)) {
            System.out.println(effect + " did not take on " + name(living));
        }
    }

    /** The nearest mob of a type id takes a target (a name or type id), strikes it, or shoots it. */
    public static void mob(class_3222 player, String type, String act, String target) {
        class_1297 found = find(player, type);
        class_1297 other = found == null ? null : find(found, target);
        if (!(found instanceof GenericMob mob) || !(other instanceof class_1309 living)) {
            System.out.println("No " + (found instanceof GenericMob ? target : type) + " here");
            return;
        }
        String done;
        switch (act) {
            case "target" -> {
                mob.method_5980(living);
                if (mob.method_5968() != living) System.out.println(name(mob) + " does not target " + name(living));
                return;
            }
            case "attack" -> done = mob.method_6121(living) ? "strikes" : "does no harm to";
            case "shoot" -> {
                mob.method_7105(living, 1.0f);
                done = "shoots at";
            }
            default -> {
                System.out.println("Unknown mob action: " + act);
                return;
            }
        }
        System.out.println(String.format("%s %s %s: health %.1f/%.1f", name(mob), done, name(living), living.method_6032(),
                living.method_6063()));
    }

    /** A player by name, or the nearest living entity of a type id other than the one looking. */
    private static class_1297 find(class_1297 from, String target) {
        class_1297 best = null;
        for (class_3222 other : from.method_37908().method_8503().method_3760().method_14571()) {
            if (other.method_7334().getName().equals(target)) return other;
        }
        for (class_1297 entity : from.method_37908().entities()) {
            if (entity == from || !entity.method_5805() || !name(entity).equals(target)) continue;
            if (best == null || entity.method_5858(from) < best.method_5858(from)) best = entity;
        }
        return best;
    }

    /** What an entity shows of an effect that took. */
    public static void effect(class_1309 on, class_1293 effect) {
        if (on instanceof class_1657 player) player.show("effect", effect.toString());
        else System.out.println(name(on) + " has " + effect);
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
