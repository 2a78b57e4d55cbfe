// Stand-in for Minecraft 1.21.1 net.minecraft.core.HolderSet (intermediary class_6885).
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public interface class_6885<T> extends Iterable<class_6880<T>> {
    @SafeVarargs
    static <T> class_6888<T> method_40246(class_6880<T>... holders) {
        return new class_6888<>(List.of(holders));
    }

    final class class_6888<T> implements class_6885<T> {
        private final List<class_6880<T>> contents;

        class_6888(List<class_6880<T>> contents) {
            this.contents = contents;
        }

        @Override
        public Iterator<class_6880<T>> iterator() {
            return contents.iterator();
        }
    }
}
