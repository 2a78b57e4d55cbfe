// Stand-in helper (not part of Minecraft): the plain mob every stood-in mob type creates (zombie,
// skeleton, ..., valor_mobs' executioner); it keeps its NoAI flag, nothing more.
package standin.world;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1937;

public class GenericMob extends class_1308 {
    private boolean noAi;

    public GenericMob(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public void method_5977(boolean noAi) {
        this.noAi = noAi;
    }

    @Override
    public boolean method_5987() {
        return noAi;
    }
}
