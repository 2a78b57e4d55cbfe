// Stand-in for Minecraft 1.21.1 net.minecraft.network.codec.ByteBufCodecs (intermediary class_9135).
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Unlike the library, only float and var-int codecs.
 */
public interface class_9135 {
    class_9139<ByteBuf, Float> field_48552 = class_9139.method_56437(
            (buffer, value) -> buffer.writeFloat(value), ByteBuf::readFloat);

    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(
            (buffer, value) -> new class_2540(buffer).method_10804(value),
            buffer -> new class_2540(buffer).method_10816());

}
