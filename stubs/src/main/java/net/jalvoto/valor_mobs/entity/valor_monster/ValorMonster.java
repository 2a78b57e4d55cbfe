// Stand-in for the valor_mobs mod's net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster, from valor_dungeons' calls.
package net.jalvoto.valor_mobs.entity.valor_monster;

import net.minecraft.class_1308;

public final class ValorMonster {
    private ValorMonster() {}

    /** Starts the fight of a monster that was waiting. */
    public static void beginFight(class_1308 mob) {
    }
}
