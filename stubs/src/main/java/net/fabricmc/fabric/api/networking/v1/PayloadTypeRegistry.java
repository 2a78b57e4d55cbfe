// Stand-in for Fabric API net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry: payload types
// and their codecs by id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public interface PayloadTypeRegistry<B extends ByteBuf> {
    /** Host: the server-to-client types registered so far. */
    Map<class_2960, class_8710.class_9155<? super class_9129, ?>> PLAY_S2C = new LinkedHashMap<>();

    <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id,
            class_9139<? super B, T> codec);

    static PayloadTypeRegistry<class_9129> playS2C() {
        return new PayloadTypeRegistry<>() {
            @Override
            public <T extends class_8710> class_8710.class_9155<? super class_9129, T> register(
                    class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
                @SuppressWarnings("unchecked")
                class_8710.class_9155<class_9129, T> type = new class_8710.class_9155<>(id, (class_9139<class_9129, T>) codec);
                // A duplicate id here replaces the stored type before the exception is thrown;
                // Fabric API checks first and keeps the first registration.
                if (PLAY_S2C.put(id.comp_2242(), type) != null) {
                    throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered");
                }
                return type;
            }
        };
    }
}
