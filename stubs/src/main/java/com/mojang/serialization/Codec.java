// Stand-in for DataFixerUpper com.mojang.serialization.Codec: decodes JSON (gson) only, no encoding.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<String> STRING = ofJson(json -> primitive(json, "a string").getAsString());
    Codec<Integer> INT = ofJson(json -> {
        JsonPrimitive value = primitive(json, "a number");
        if (!value.isNumber()) throw new IllegalArgumentException("Not a number: " + json);
        double number = value.getAsDouble();
        // Numbers with a fraction are rejected here, whereas DataFixerUpper's INT reads any JSON
        // number and truncates it with intValue().
        if (number != Math.rint(number) || number < Integer.MIN_VALUE || number > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Not an int: " + json);
        }
        return (int) number;
    });
    Codec<Boolean> BOOL = ofJson(json -> {
        JsonPrimitive value = primitive(json, "a boolean");
        if (!value.isBoolean()) throw new IllegalArgumentException("Not a boolean: " + json);
        return value.getAsBoolean();
    });

    /**
     * Stand-in only: decodes one JSON value, or throws IllegalArgumentException saying what is wrong.
     * Codecs written as empty anonymous classes decode nothing.
     */
    default A decodeJson(JsonElement json) {
        throw new IllegalArgumentException("This codec does not decode in the stand-in");
    }

    /** Stand-in only: a codec made of a JSON reader. */
    static <A> Codec<A> ofJson(Function<JsonElement, A> reader) {
        return new Codec<>() {
            @Override
            public A decodeJson(JsonElement json) {
                return reader.apply(json);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.ofJson(object -> {
            JsonElement value = object.get(name);
            if (value == null || value.isJsonNull()) throw new IllegalArgumentException("No key " + name + " in " + object);
            return field(name, value);
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.ofJson(object -> {
            JsonElement value = object.get(name);
            return value == null || value.isJsonNull() ? defaultValue : field(name, value);
        });
    }

    /** Reads the object's typeKey with this codec, then the whole object with the map codec that names. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> keys = this;
        return ofJson(json -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
            JsonObject object = json.getAsJsonObject();
            A key = keys.fieldOf(typeKey).decodeJson(object);
            return codec.apply(key).decodeJson(object);
        });
    }

    private A field(String name, JsonElement value) {
        try {
            return decodeJson(value);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(name + ": " + e.getMessage(), e);
        }
    }

    private static JsonPrimitive primitive(JsonElement json, String what) {
        if (json == null || !json.isJsonPrimitive()) throw new IllegalArgumentException("Not " + what + ": " + json);
        return json.getAsJsonPrimitive();
    }
}
