// Stand-in for Minecraft 1.21.1 net.minecraft.client.resources.sounds.SoundInstance (intermediary class_1113).
package net.minecraft;

public interface class_1113 {
    static class_5819 method_43221() {
        return class_5819.method_43049(System.nanoTime());
    }

    class_2960 method_4775();

    class_3419 method_4774();

    float method_4781();

    float method_4782();

    /**
     * Always false here, even when field_18936 is set, unlike Minecraft, which returns that flag.
     */
    default boolean method_4785() {
        return false;
    }

    /** Attenuation. */
    enum class_1114 {
        field_5478, // NONE
        field_5476  // LINEAR
    }
}
