// Stand-in for Minecraft 1.21.1 net.minecraft.client.player.RemotePlayer (intermediary class_745): another
// player as the client sees it, mirroring the server's player of the same profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_742 {
    private boolean spectator;

    public class_745(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    /** Host: takes the server player's position, rotation and game mode (as the server's packets would). */
    public void mirror(class_1657 from) {
        method_5808(from.method_23317(), from.method_23318(), from.method_23321(), from.method_36454(), from.method_36455());
        this.spectator = from.method_7325();
        this.field_6012 = from.field_6012;
    }
}
