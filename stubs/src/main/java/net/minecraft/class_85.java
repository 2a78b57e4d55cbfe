// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer (intermediary class_85).
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

import com.mojang.datafixers.Products;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class class_85 extends class_69 {
    protected class_85(int weight, int quality, List<class_5341> conditions, List<class_117> functions) {
        super(conditions);
    }

    protected static <T extends class_85> Products.P4<RecordCodecBuilder.Mu<T>, Integer, Integer, List<class_5341>, List<class_117>>
            method_53290(RecordCodecBuilder.Instance<T> instance) {
        return new Products.P4<>(null, null, null, null);
    }

    protected abstract void method_433(Consumer<class_1799> output, class_47 context);
}
