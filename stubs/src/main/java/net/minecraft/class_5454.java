// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.portal.DimensionTransition (intermediary class_5454).
package net.minecraft;

public record class_5454(class_3218 comp_2820, class_243 comp_2821, class_243 comp_2822, float comp_2823,
                         float comp_2824, boolean comp_2825, class_5454.class_9823 comp_2826) {
    public static final class_5454.class_9823 field_52245 = new class_9823() {
    };

    public class_5454(class_3218 newLevel, class_243 pos, class_243 speed, float yRot, float xRot,
                      class_5454.class_9823 postDimensionTransition) {
        this(newLevel, pos, speed, yRot, xRot, false, postDimensionTransition);
    }

    /**
     * Empty here; the game's callback takes the entity once the transition is done.
     */
    public interface class_9823 {
    }
}
