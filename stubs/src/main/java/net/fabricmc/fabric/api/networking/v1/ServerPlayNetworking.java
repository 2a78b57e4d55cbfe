// Stand-in for Fabric API net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return false;
    }

    public static void send(class_3222 player, class_8710 payload) {
    }
}
