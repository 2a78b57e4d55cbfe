// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.PostPass (intermediary class_283).
package net.minecraft;

public class class_283 implements AutoCloseable {
    private final class_280 field_1504;

    /** Host: a pass running the given program. */
    public class_283(class_280 effect) {
        this.field_1504 = effect;
    }

    public class_280 method_1295() {
        return field_1504;
    }

    public String method_35777() {
        return field_1504.name();
    }

    @Override
    public void close() {
        field_1504.close();
    }
}
