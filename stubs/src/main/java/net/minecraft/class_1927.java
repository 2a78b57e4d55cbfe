// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.Explosion (intermediary class_1927).
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

public class class_1927 {
    private final class_1937 field_9187;
    private final class_1297 field_9182;
    private final double field_9195;
    private final double field_9192;
    private final double field_9189;
    private final float field_9190;
    private final ObjectArrayList<class_2338> field_9188 = new ObjectArrayList<>();

    public class_1927(class_1937 level, class_1297 source, double x, double y, double z, float radius) {
        this.field_9187 = level;
        this.field_9182 = source;
        this.field_9195 = x;
        this.field_9192 = y;
        this.field_9189 = z;
        this.field_9190 = radius;
    }

    /** Collects every non-air block within the radius into the block list. */
    public void method_8348() {
        // Blast resistance is ignored and no entity is hurt, unlike Minecraft, whose rays weaken
        // through resistant blocks and which damages nearby entities.
        int r = (int) Math.ceil(field_9190);
        class_2338 center = class_2338.method_49637(field_9195, field_9192, field_9189);
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-r, -r, -r), center.method_10069(r, r, r))) {
            if (pos.method_10262(center) <= field_9190 * field_9190 && !field_9187.method_8320(pos).method_26215()) {
                field_9188.add(pos);
            }
        }
    }

    /** finalizeExplosion: the listed blocks are destroyed. */
    public void method_8350(boolean spawnParticles) {
        // Nothing drops and spawnParticles is ignored, unlike Minecraft.
        for (class_2338 pos : field_9188) field_9187.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        System.out.println(String.format("Explosion at %.1f %.1f %.1f destroyed %d block(s)", field_9195, field_9192, field_9189,
                field_9188.size()));
    }

    public List<class_2338> method_8346() {
        return field_9188;
    }
}
