// Stand-in helper (not part of Minecraft): the plain mob every stood-in mob type creates (zombie,
// skeleton, ..., valor_mobs' executioner); its NoAI flag, health and attack are the Mob's own.
package standin.world;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;

public class GenericMob extends class_1308 {
    public GenericMob(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
    }
}
