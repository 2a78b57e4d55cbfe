// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.ItemModelShaper (intermediary class_763).
package net.minecraft;

public class class_763 {
    private static final class_1058 SPRITE = new class_1058();

    public class_1087 method_3304(class_1792 item) {
        return () -> SPRITE;
    }
}
