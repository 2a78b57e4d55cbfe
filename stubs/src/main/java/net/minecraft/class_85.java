// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer (intermediary class_85).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class class_85 extends class_69 {
    private final int weight;
    private final List<class_117> functions;

    protected class_85(int weight, int quality, List<class_5341> conditions, List<class_117> functions) {
        super(conditions);
        this.weight = weight;
        this.functions = functions;
    }

    /** "weight" (default 1), "quality" (default 0), "conditions" (read as none) and "functions". */
    protected static <T extends class_85> Products.P4<RecordCodecBuilder.Mu<T>, Integer, Integer, List<class_5341>, List<class_117>>
            method_53290(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(
                Codec.INT.optionalFieldOf("weight", 1).forGetter(class_85::weight),
                Codec.INT.optionalFieldOf("quality", 0).forGetter(entry -> 0),
                class_85.<class_5341>list(null).optionalFieldOf("conditions", List.of()).forGetter(entry -> List.of()),
                list(class_117.CODEC).optionalFieldOf("functions", List.of()).forGetter(entry -> ((class_85) entry).functions));
    }

    /** A JSON list read element by element (a null codec reads it as empty). */
    private static <E> Codec<List<E>> list(Codec<E> element) {
        return Codec.ofJson(json -> {
            if (!json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            List<E> list = new ArrayList<>();
            if (element != null) json.getAsJsonArray().forEach(e -> list.add(element.decodeJson(e)));
            return list;
        });
    }

    protected abstract void method_433(Consumer<class_1799> output, class_47 context);

    /** Host: the entry's weight in its pool. */
    public int weight() {
        return weight;
    }

    /** Host: creates the entry's stacks, each passed through the entry's functions. */
    public void roll(Consumer<class_1799> output, class_47 context) {
        method_433(stack -> {
            for (class_117 function : functions) stack = function.apply(stack, context);
            output.accept(stack);
        }, context);
    }
}
