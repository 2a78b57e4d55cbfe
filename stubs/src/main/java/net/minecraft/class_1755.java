// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.BucketItem (intermediary class_1755).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1755 extends class_1792 {
    // Buckets are not made by the mod; the fluid they carry is not stood in.
    private class_1755() {
        super(new class_1792.class_1793());
    }

    public boolean method_7731(@Nullable class_1657 player, class_1937 level, class_2338 pos, @Nullable class_3965 result) {
        return false;
    }
}
