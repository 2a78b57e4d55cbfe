// Stand-in for DataFixerUpper com.mojang.datafixers.kinds.Applicative.
package com.mojang.datafixers.kinds;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    interface Mu extends K1 {
    }
}
