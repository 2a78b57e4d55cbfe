// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.BucketItem (intermediary class_1755): pours the
// fluid's block (fluids themselves are not stood in).
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_1755 extends class_1792 {
    private final class_2248 content;

    public class_1755(class_2248 content, class_1792.class_1793 properties) {
        super(properties);
        this.content = content;
    }

    public boolean method_7731(@Nullable class_1657 player, class_1937 level, class_2338 pos, @Nullable class_3965 result) {
        return level.method_8652(pos, content.method_9564(), 11);
    }
}
