// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.components.Renderable (intermediary class_4068).
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick);
}
