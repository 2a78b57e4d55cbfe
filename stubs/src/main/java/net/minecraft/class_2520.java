// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.Tag (intermediary class_2520).
package net.minecraft;

public interface class_2520 {
    byte method_10711();
}
