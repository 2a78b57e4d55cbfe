// Stand-in for Minecraft 1.21.1 net.minecraft.client.resources.sounds.SimpleSoundInstance (intermediary class_1109).
package net.minecraft;

public class class_1109 extends class_1102 {
    public class_1109(class_3414 sound, class_3419 source, float volume, float pitch, class_5819 random,
            double x, double y, double z) {
        super(sound, source, random);
        this.field_5442 = volume;
        this.field_5441 = pitch;
    }

    /** Host: a music track as the music manager plays it (forMusic). */
    public static class_1109 music(class_3414 sound) {
        class_1109 music = new class_1109(sound, class_3419.field_15253, 1.0F, 1.0F, class_1113.method_43221(), 0, 0, 0);
        music.field_5440 = class_1113.class_1114.field_5478;
        music.field_18936 = true;
        return music;
    }
}
