// Stand-in for Minecraft 1.21.1 net.minecraft.client.resources.model.BakedModel (intermediary class_1087).
package net.minecraft;

public interface class_1087 {
    class_1058 method_4711();
}
