// Stand-in for DataFixerUpper com.mojang.serialization.Codec (inert).
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {};

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {};
    }
}
