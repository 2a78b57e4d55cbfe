// Stand-in for Fabric API net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking: a payload is
// encoded through its registered codec, decoded again as the client would, and shown.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /**
     * The player is ignored: this is true whenever the type is registered, unlike Fabric, which
     * checks whether that player's client can receive it.
     */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return PayloadTypeRegistry.PLAY_S2C.containsKey(type.comp_2242());
    }

    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_8710.class_9155<? super class_9129, ?> type = PayloadTypeRegistry.PLAY_S2C.get(payload.method_56479().comp_2242());
        if (type == null) throw new IllegalArgumentException("Payload type " + payload.method_56479().comp_2242() + " is not registered");
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) type.comp_2287();
        class_9129 wire = new class_9129(Unpooled.buffer());
        codec.encode(wire, payload);
        class_8710 received = codec.decode(wire);
        player.show("payload", received.toString());
        if (standin.game.LocalClient.isLocal(player)) standin.game.LocalClient.receive(received);
    }
}
