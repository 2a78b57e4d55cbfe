// Stand-in for DataFixerUpper com.mojang.serialization.codecs.RecordCodecBuilder: one field (or a constant)
// read from a JSON object; groups of them joined by a function. Decoding only.
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonObject;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, F> reader;

    private RecordCodecBuilder(Function<JsonObject, F> reader) {
        this.reader = reader;
    }

    public static final class Mu<O> implements K1 {
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    /** The getter is only for encoding, which the stand-in doesn't do. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decodeJson);
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> built = unbox(builder.apply(new Instance<>()));
        // Only the decoding reader is kept, so the map codec built here can read a JSON object and
        // do nothing else; in DataFixerUpper the same builder also encodes, through each field's
        // getter.
        return MapCodec.ofJson(built.reader);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static final class Instance<O> implements Applicative<RecordCodecBuilder.Mu<O>, Instance.Mu<O>> {
        public static final class Mu<O> implements Applicative.Mu {
        }

        public <A> App<RecordCodecBuilder.Mu<O>, A> stable(A a) {
            return new RecordCodecBuilder<>(object -> a);
        }

        public <T1> Products.P1<RecordCodecBuilder.Mu<O>, T1> group(App<RecordCodecBuilder.Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<RecordCodecBuilder.Mu<O>, T1, T2> group(App<RecordCodecBuilder.Mu<O>, T1> t1,
                                                                          App<RecordCodecBuilder.Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3, T4> Products.P4<RecordCodecBuilder.Mu<O>, T1, T2, T3, T4> group(
                App<RecordCodecBuilder.Mu<O>, T1> t1, App<RecordCodecBuilder.Mu<O>, T2> t2,
                App<RecordCodecBuilder.Mu<O>, T3> t3, App<RecordCodecBuilder.Mu<O>, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        /** Reads every part from the same object, in order, and hands the values to the function. */
        @Override
        public <R> App<RecordCodecBuilder.Mu<O>, R> join(List<? extends App<RecordCodecBuilder.Mu<O>, ?>> parts,
                                                         Function<Object[], R> function) {
            return new RecordCodecBuilder<>(object -> {
                Object[] values = new Object[parts.size()];
                for (int i = 0; i < values.length; i++) {
                    // A part that throws ends the whole decode at once, unlike DataFixerUpper,
                    // which returns a DataResult carrying the error.
                    values[i] = ((RecordCodecBuilder<O, ?>) parts.get(i)).reader.apply(object);
                }
                return function.apply(values);
            });
        }
    }
}
