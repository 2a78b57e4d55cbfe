// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.entity.ItemRenderer (intermediary class_918).
package net.minecraft;

public class class_918 {
    private final class_763 field_4732 = new class_763();

    public class_763 method_4012() {
        return field_4732;
    }
}
