// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.biome.Biome (intermediary class_1959).
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_1959 {
    public static final Codec<class_6880<class_1959>> field_24677 = new Codec<>() {
    };
}
