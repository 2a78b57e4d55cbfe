// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.ListTag (intermediary class_2499).
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();

    @Override
    public class_2520 get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public class_2520 set(int index, class_2520 tag) {
        return list.set(index, tag);
    }

    /**
     * Accepts any tag type, while the game's ListTag throws UnsupportedOperationException when a
     * tag's type differs from the list's.
     */
    @Override
    public void add(int index, class_2520 tag) {
        list.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        return list.remove(index);
    }

    /** The id of the element type, 0 when empty. */
    public byte elementType() {
        return list.isEmpty() ? 0 : list.get(0).method_10711();
    }

    @Override
    public byte method_10711() {
        return 9;
    }
}
