// Stand-in for the rpgdialogue mod's net.jalvoto.rpgdialogue.dialogue.DialogueManager, from valor_dungeons' calls.
package net.jalvoto.rpgdialogue.dialogue;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class DialogueManager {
    private DialogueManager() {}

    /** Opens the dialogue with that id for the player (shown by its id); false when it could not be opened. */
    public static boolean open(class_3222 player, class_2960 dialogue) {
        player.show("dialogue", dialogue.toString());
        return true;
    }
}
