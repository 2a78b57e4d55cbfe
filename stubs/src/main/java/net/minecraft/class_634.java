// Stand-in for Minecraft 1.21.1 net.minecraft.client.multiplayer.ClientPacketListener (intermediary class_634).
package net.minecraft;

public class class_634 {
    private final class_632 field_3695 = new class_632();

    public class_632 method_2869() {
        return field_3695;
    }
}
