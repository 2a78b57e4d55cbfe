// Stand-in for Minecraft 1.21.1 net.minecraft.client.OptionInstance (intermediary class_7172): holds its value.
package net.minecraft;

public final class class_7172<T> {
    private T value;

    /** Host: an option with its starting value. */
    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        this.value = value;
    }
}
