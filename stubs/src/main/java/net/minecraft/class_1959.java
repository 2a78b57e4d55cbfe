// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.biome.Biome (intermediary class_1959).
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_1959 {
    private static final class_5321<class_2378<class_1959>> REGISTRY =
            class_5321.method_29180(class_2960.method_60655("minecraft", "worldgen/biome"));
    /** One holder per biome id, so the same id decodes to the same holder. */
    private static final Map<class_2960, class_6880<class_1959>> HOLDERS = new ConcurrentHashMap<>();

    /** A biome id such as "minecraft:the_void"; inline biome objects are not read. */
    public static final Codec<class_6880<class_1959>> field_24677 = Codec.ofJson(json -> {
        class_2960 id = class_2960.method_12829(Codec.STRING.decodeJson(json));
        if (id == null) throw new IllegalArgumentException("Not a valid biome id: " + json);
        return HOLDERS.computeIfAbsent(id,
                key -> new class_6880.class_6883<>(class_5321.method_29179(REGISTRY, key), new class_1959()));
    });
}
