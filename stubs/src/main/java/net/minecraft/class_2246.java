// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.Blocks (intermediary class_2246).
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = new class_2248(class_4970.class_2251.method_9637().method_9634());
    public static final class_2248 field_10034 = new Chest(class_4970.class_2251.method_9637());
    public static final class_2248 field_10499 = new class_2248(class_4970.class_2251.method_9637());
    public static final class_2248 field_10543 = new class_2248(class_4970.class_2251.method_9637());
    public static final class_2248 field_23261 = new class_2248(class_4970.class_2251.method_9637());
    public static final class_2248 field_28892 = new class_2248(class_4970.class_2251.method_9637());

    /** The chest: a facing block that carries a block entity. */
    private static final class Chest extends class_2248 implements class_2343 {
        Chest(class_4970.class_2251 properties) {
            super(properties);
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(class_2741.field_12481);
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            return null;
        }
    }
}
