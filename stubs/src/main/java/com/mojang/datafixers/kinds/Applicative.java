// Stand-in for DataFixerUpper com.mojang.datafixers.kinds.Applicative.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu extends K1 {
    }

    /** Stand-in only: one box whose value is the function applied to the parts' values, in order. */
    <R> App<F, R> join(List<? extends App<F, ?>> parts, Function<Object[], R> function);
}
