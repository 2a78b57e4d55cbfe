// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.block.SoundType (intermediary class_2498).
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11537 = new class_2498(1.0F, 1.0F, null, null, null, null, null);
    public static final class_2498 field_29033 = new class_2498(1.0F, 1.0F, null, null, null, null, null);

    private final float volume;
    private final float pitch;

    /**
     * Drops the five sounds, which the game's SoundType stores.
     */
    public class_2498(float volume, float pitch, class_3414 breakSound, class_3414 stepSound, class_3414 placeSound,
                      class_3414 hitSound, class_3414 fallSound) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
