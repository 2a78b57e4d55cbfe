// Stand-in for DataFixerUpper com.mojang.serialization.MapCodec: decodes fields of a JSON object (gson).
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    /**
     * Stand-in only: decodes this codec's fields from a JSON object, or throws IllegalArgumentException.
     * Codecs written as empty anonymous classes decode nothing.
     */
    public A decodeJson(JsonObject object) {
        throw new IllegalArgumentException("This codec does not decode in the stand-in");
    }

    /** Stand-in only: a map codec made of a JSON object reader. */
    public static <A> MapCodec<A> ofJson(Function<JsonObject, A> reader) {
        return new MapCodec<>() {
            @Override
            public A decodeJson(JsonObject object) {
                return reader.apply(object);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** The codec of a whole JSON object. */
    public Codec<A> codec() {
        MapCodec<A> fields = this;
        return Codec.ofJson(json -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
            return fields.decodeJson(json.getAsJsonObject());
        });
    }
}
