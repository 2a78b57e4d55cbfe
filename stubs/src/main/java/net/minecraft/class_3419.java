// Stand-in for Minecraft 1.21.1 net.minecraft.sounds.SoundSource (intermediary class_3419).
package net.minecraft;

/**
 * Only four of the game's sound sources are present, so ordinals differ from the game's.
 */
public enum class_3419 {
    field_15253("music"),
    field_15245("blocks"),
    field_15251("hostile"),
    field_15248("players");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String method_14840() {
        return name;
    }
}
