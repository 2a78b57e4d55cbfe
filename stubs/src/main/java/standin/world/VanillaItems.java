// Stand-in for the few vanilla items a player is given at the console: a block to place and a
// bucket to pour.
package standin.world;

import net.minecraft.class_1747;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class VanillaItems {
    private VanillaItems() {}

    public static void register() {
        // Reading a Blocks field registers the vanilla blocks first.
        if (class_2246.field_10124 == null) throw new IllegalStateException("no blocks");
        item("stone", new class_1747(class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "stone")),
                new class_1792.class_1793()));
        item("water_bucket", new class_1755(class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", "water")),
                new class_1792.class_1793()));
    }

    private static void item(String id, class_1792 item) {
        if (!class_7923.field_41178.method_10250(class_2960.method_60655("minecraft", id))) {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), item);
        }
    }
}
