// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.OwnableEntity (intermediary class_6025).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_6025 {
    @Nullable
    class_1309 method_35057();
}
