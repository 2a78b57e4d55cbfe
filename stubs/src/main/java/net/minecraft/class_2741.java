// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.state.properties.BlockStateProperties (intermediary class_2741).
package net.minecraft;

public class class_2741 {
    public static final class_2753 field_12481 = class_2753.method_11844("facing", class_2350.class_2353.field_11062::test);
}
