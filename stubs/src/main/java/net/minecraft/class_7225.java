// Stand-in for Minecraft 1.21.1 net.minecraft.core.HolderLookup (intermediary class_7225).
package net.minecraft;

public interface class_7225<T> {
    interface class_7226<T> extends class_7225<T> {
    }

    interface class_7874 {
    }
}
