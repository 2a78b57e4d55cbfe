// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.BlockState (intermediary class_2680).
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 owner, Map<class_2769<?>, Comparable<?>> values) {
        super(owner, values);
    }

    @Override
    protected class_2680 method_26233() {
        return this;
    }
}
