// Stand-in for the game's combat input: the console's `hurt` and `attack` actions.
package standin.game;

import net.minecraft.class_3222;

public final class Combat {
    private Combat() {}

    /** The player takes the amount of generic damage. */
    public static void hurt(class_3222 player, float amount) {
        System.out.println("hurt is not playable yet");
    }

    /** The player hits the target (a player's name, or the nearest entity of a type id). */
    public static void attack(class_3222 player, String target) {
        System.out.println("attack is not playable yet");
    }
}
