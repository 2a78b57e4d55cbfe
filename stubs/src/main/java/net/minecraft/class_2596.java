// Stand-in for Minecraft 1.21.1 net.minecraft.network.protocol.Packet (intermediary class_2596).
package net.minecraft;

public interface class_2596<T extends class_2547> {
}
