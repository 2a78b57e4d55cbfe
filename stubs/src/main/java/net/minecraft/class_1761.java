// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.CreativeModeTab (intermediary class_1761).
package net.minecraft;

import java.util.function.Supplier;

public class class_1761 {

    /** CreativeModeTab.Builder. */
    public static class class_7913 {
        public class_7913 method_47321(class_2561 displayName) {
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> iconGenerator) {
            return this;
        }

        public class_7913 method_47317(class_7914 displayItemsGenerator) {
            return this;
        }

        /**
         * Builds a tab that keeps no title, icon or items, unlike Minecraft's tab, which keeps all
         * three.
         */
        public class_1761 method_47324() {
            return new class_1761();
        }
    }

    /** CreativeModeTab.DisplayItemsGenerator. */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 parameters, class_7704 output);
    }

    /** CreativeModeTab.Output. */
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    /** CreativeModeTab.ItemDisplayParameters. */
    public record class_8128() {
    }
}
