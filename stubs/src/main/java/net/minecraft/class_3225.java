// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerPlayerGameMode (intermediary class_3225).
package net.minecraft;

public class class_3225 {
    private class_1934 mode = class_1934.field_9215;

    public class_1934 method_14257() {
        return mode;
    }

    /** Host: sets the mode; whether it changed. */
    boolean set(class_1934 mode) {
        boolean changed = this.mode != mode;
        this.mode = mode;
        return changed;
    }
}
