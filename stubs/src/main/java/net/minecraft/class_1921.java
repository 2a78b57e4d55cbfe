// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.RenderType (intermediary class_1921): named
// only; nothing is drawn.
package net.minecraft;

public abstract class class_1921 extends class_4668 {
    private static final class_1921 TRANSLUCENT = new class_1921("translucent") {};

    protected class_1921(String name) {
        super(name);
    }

    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent[" + texture + "]") {};
    }
}
