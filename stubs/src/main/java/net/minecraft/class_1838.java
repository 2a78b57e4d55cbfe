// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.context.UseOnContext (intermediary class_1838).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1838 {
    public class_1937 method_8045() {
        return null;
    }

    @Nullable
    public class_1657 method_8036() {
        return null;
    }

    public class_2350 method_8042() {
        return null;
    }
}
