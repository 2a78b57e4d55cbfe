// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.shapes.Shapes (intermediary class_259).
package net.minecraft;

public final class class_259 {
    /**
     * Unlike Minecraft's, these shapes hold no boxes, only a flag.
     */
    private static final class_265 EMPTY = new class_265() {
        @Override
        public boolean method_1110() {
            return true;
        }
    };
    private static final class_265 BLOCK = new class_265() {
        @Override
        public boolean method_1110() {
            return false;
        }
    };

    public static class_265 method_1073() {
        return EMPTY;
    }

    public static class_265 method_1077() {
        return BLOCK;
    }
}
