// Stand-in helper (not part of Minecraft): a block with a given list of state properties, for the
// vanilla and valor_blocks blocks the palette names (no behaviour of their own).
package standin.world;

import java.util.List;

import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2769;
import net.minecraft.class_4970;

public class PlainBlock extends class_2248 {
    private static final ThreadLocal<List<class_2769<?>>> PENDING = new ThreadLocal<>();

    public PlainBlock(class_4970.class_2251 properties, class_2769<?>... stateProperties) {
        super(stash(properties, stateProperties));
    }

    private static class_4970.class_2251 stash(class_4970.class_2251 properties, class_2769<?>[] stateProperties) {
        PENDING.set(List.of(stateProperties));
        return properties;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        List<class_2769<?>> properties = PENDING.get();
        PENDING.remove();
        if (properties != null) builder.method_11667(properties.toArray(new class_2769<?>[0]));
    }
}
