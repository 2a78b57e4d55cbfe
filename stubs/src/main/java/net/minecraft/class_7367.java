// Stand-in for Minecraft 1.21.1 net.minecraft.server.packs.resources.IoSupplier (intermediary class_7367).
package net.minecraft;

import java.io.IOException;

@FunctionalInterface
public interface class_7367<T> {
    T get() throws IOException;
}
