// Stand-in for Brigadier com.mojang.brigadier.arguments.ArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;

    /** What the dispatcher calls; a type that depends on who types (selectors) overrides it. */
    default <S> T parse(StringReader reader, S source) throws CommandSyntaxException {
        return parse(reader);
    }
}
