// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.IntArrayTag (intermediary class_2495).
package net.minecraft;

import java.util.Arrays;

/**
 * Keeps Object's toString, not the game's [I;1,2] text form.
 */
public class class_2495 implements class_2520 {
    private final int[] data;

    public class_2495(int[] data) {
        this.data = data;
    }

    public int[] method_10588() {
        return data;
    }

    @Override
    public byte method_10711() {
        return 11;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2495 other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }
}
