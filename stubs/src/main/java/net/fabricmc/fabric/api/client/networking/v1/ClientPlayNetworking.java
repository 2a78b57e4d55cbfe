// Stand-in for Fabric API net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking: receivers by
// payload type; the host hands each payload the server sends to receive().
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** Host: a payload arrives from the server; false when no receiver takes it. */
    @SuppressWarnings("unchecked")
    public static boolean receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        class_310 client = class_310.method_1551();
        if (handler == null || client == null || client.field_1724 == null) return false;
        class_746 player = client.field_1724;
        // The handler runs directly inside receive, with no hand-off to the client thread, which
        // is where Fabric API runs play payload handlers.
        handler.receive(payload, new Context() {
            @Override
            public class_310 client() {
                return client;
            }

            @Override
            public class_746 player() {
                return player;
            }

            @Override
            public PacketSender responseSender() {
                return new PacketSender() {};
            }
        });
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();

        PacketSender responseSender();
    }
}
