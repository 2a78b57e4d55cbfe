// Stand-in for the rpgdialogue mod's net.jalvoto.rpgdialogue.murmur.MurmurManager, from valor_dungeons' calls.
package net.jalvoto.rpgdialogue.murmur;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class MurmurManager {
    /** Ticks a line stays up: a beat, then one tick a character. */
    private static final int BASE_TICKS = 20;

    /** The level and game time until which each speaking mob's line stays up. */
    private static final Map<UUID, Long> SAYING_UNTIL = new HashMap<>();

    private MurmurManager() {}

    /** Has the mob say a line to the players within range blocks. */
    public static void speak(class_1308 mob, class_2561 line, double range) {
        String text = line.getString();
        class_1937 level = mob.method_37908();
        SAYING_UNTIL.put(mob.method_5667(), level.method_8510() + BASE_TICKS + text.length());
        if (!(level instanceof class_3218 server)) return;
        String who = String.valueOf(class_7923.field_41177.method_10221(mob.method_5864()));
        for (class_3222 player : server.method_18456()) {
            if (player.method_5707(mob.method_19538()) <= range * range) player.show("murmur", "<" + who + "> " + text);
        }
    }

    /** Whether the mob is saying a line right now. */
    public static boolean isSaying(class_1308 mob) {
        Long until = SAYING_UNTIL.get(mob.method_5667());
        return until != null && mob.method_37908().method_8510() < until;
    }

    /** Whether a murmur of the mob could be heard; valor_dungeons' MurmurManagerMixin injects at its head. */
    public static boolean couldBeOverheard(class_1308 mob) {
        return false;
    }
}
