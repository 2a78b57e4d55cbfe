// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.Structure (intermediary class_3195).
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class class_3195 {
    protected final class_7302 field_38429;

    protected class_3195(class_7302 settings) {
        this.field_38429 = settings;
    }

    public static <S extends class_3195> MapCodec<S> method_42699(Function<class_7302, S> factory) {
        return new MapCodec<>() {
        };
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    public record class_7302(class_6885<class_1959> comp_638) {
    }

    public record class_7149(class_2794 comp_562, class_1966 comp_563, class_7138 comp_564, class_3485 comp_565,
                             class_2919 comp_566, long comp_567, class_1923 comp_568, class_5539 comp_569,
                             Predicate<class_6880<class_1959>> comp_570) {
    }

    public record class_7150(class_2338 comp_574, Consumer<class_6626> generator) {
    }
}
