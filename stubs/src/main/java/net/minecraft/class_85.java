// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer (intermediary class_85).
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class class_85 extends class_69 {
    protected class_85(int weight, int quality, List<class_5341> conditions, List<class_117> functions) {
        super(conditions);
    }

    /** "weight" (default 1) and "quality" (default 0); "conditions" and "functions" must be lists, read as empty. */
    protected static <T extends class_85> Products.P4<RecordCodecBuilder.Mu<T>, Integer, Integer, List<class_5341>, List<class_117>>
            method_53290(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(
                Codec.INT.optionalFieldOf("weight", 1).forGetter(entry -> 1),
                Codec.INT.optionalFieldOf("quality", 0).forGetter(entry -> 0),
                class_85.<class_5341>ignoredList().optionalFieldOf("conditions", List.of()).forGetter(entry -> List.of()),
                class_85.<class_117>ignoredList().optionalFieldOf("functions", List.of()).forGetter(entry -> List.of()));
    }

    private static <E> Codec<List<E>> ignoredList() {
        return Codec.ofJson(json -> {
            if (!json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            return List.of();
        });
    }

    protected abstract void method_433(Consumer<class_1799> output, class_47 context);
}
