// Stand-in for Minecraft 1.21.1 net.minecraft.network.PacketListener (intermediary class_2547).
package net.minecraft;

public interface class_2547 {
}
