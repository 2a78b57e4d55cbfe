// Stand-in for Minecraft 1.21.1 net.minecraft.network.protocol.PacketUtils (intermediary class_2600).
package net.minecraft;

public class class_2600 {
    /** Handles on the server thread; everything here already runs there, so it does nothing. */
    public static <T extends class_2547> void method_11073(class_2596<T> packet, T listener, class_3218 level) {
    }
}
