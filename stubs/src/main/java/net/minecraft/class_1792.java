// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.Item (intermediary class_1792).
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    /**
     * The properties are ignored here, unlike Minecraft, which reads stack size from them.
     */
    public class_1792(class_1792.class_1793 properties) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
    }

    public static class class_1793 {
    }

    public interface class_9635 {
    }
}
