// Stand-in for the valor_mobs mod's net.jalvoto.valor_mobs.entity.valor_monster.ValorMonster, from valor_dungeons' calls.
package net.jalvoto.valor_mobs.entity.valor_monster;

import net.minecraft.class_1308;
import net.minecraft.class_7923;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ValorMonster {
    private static final Logger LOGGER = LogManager.getLogger("valor_mobs");

    private ValorMonster() {}

    /** Starts the fight of a monster that was waiting: its AI is switched on. */
    public static void beginFight(class_1308 mob) {
        mob.method_5977(false);
        LOGGER.info("{} begins its fight", class_7923.field_41177.method_10221(mob.method_5864()));
    }
}
