// Stand-in for the connection between the integrated server and its one local client (single
// player): what the server sends the client's player reaches the client in the same JVM.
package standin.game;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_8710;

public final class LocalClient {
    private LocalClient() {}

    /** Whether this server player is the local client's player. */
    public static boolean isLocal(class_1657 player) {
        class_310 client = class_310.method_1551();
        return client != null && client.serverPlayer() == player;
    }

    public static void receive(class_8710 payload) {
        ClientPlayNetworking.receive(payload);
    }

    public static void playSound(class_1657 player, class_3414 sound, class_3419 source, float volume, float pitch) {
        class_310.method_1551().method_1483().method_4873(new class_1109(sound, source, volume, pitch, class_1113.method_43221(),
                player.method_23317(), player.method_23318(), player.method_23321()));
    }

    public static void stopSound(class_2960 id, class_3419 source) {
        class_310.method_1551().method_1483().method_4875(id, source);
    }
}
