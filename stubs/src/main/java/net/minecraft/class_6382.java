// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.narration.NarrationElementOutput (intermediary class_6382).
package net.minecraft;

public interface class_6382 {
    void method_37034(class_6381 type, class_2561 contents);
}
