// Stand-in for the rpgdialogue mod's net.jalvoto.rpgdialogue.murmur.MurmurManager, from valor_dungeons' calls.
package net.jalvoto.rpgdialogue.murmur;

import net.minecraft.class_1308;
import net.minecraft.class_2561;

public final class MurmurManager {
    private MurmurManager() {}

    /** Has the mob say a line to the players within range blocks. */
    public static void speak(class_1308 mob, class_2561 line, double range) {
    }

    /** Whether the mob is saying a line right now. */
    public static boolean isSaying(class_1308 mob) {
        return false;
    }

    /** Whether a murmur of the mob could be heard; valor_dungeons' MurmurManagerMixin injects at its head. */
    public static boolean couldBeOverheard(class_1308 mob) {
        return false;
    }
}
