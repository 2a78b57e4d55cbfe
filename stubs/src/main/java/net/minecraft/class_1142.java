// Stand-in for Minecraft 1.21.1 net.minecraft.client.sounds.MusicManager (intermediary class_1142): plays
// the game music (minecraft:music.game) when nothing plays, after a delay.
package net.minecraft;

public class class_1142 {
    private static final class_3414 GAME = class_3414.method_47908(class_2960.method_60655("minecraft", "music.game"));

    private final class_310 field_5576;
    private class_1113 field_5574;
    private int field_5575 = 100;

    public class_1142(class_310 minecraft) {
        this.field_5576 = minecraft;
    }

    public void method_18669() {
        if (field_5574 != null && !field_5576.method_1483().method_4877(field_5574)) field_5574 = null;
        if (field_5574 == null && --field_5575 <= 0) {
            field_5574 = class_1109.music(GAME);
            field_5576.method_1483().method_4873(field_5574);
            // Music never restarts in this stub once a track is over, while the game draws a fresh
            // random delay after each track.
            field_5575 = Integer.MAX_VALUE;
        }
    }

    public void method_4859() {
        if (field_5574 != null) {
            field_5576.method_1483().method_4870(field_5574);
            field_5574 = null;
        }
    }
}
