// Stand-in for Minecraft 1.21.1 net.minecraft.client.player.LocalPlayer (intermediary class_746): the one
// local player, mirroring the server's player of the same profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_744 field_3913 = new class_744();
    private boolean spectator;

    public class_746(class_638 level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    private boolean moving;

    /** Host: after a tick's travel, shows when the player starts to move and where it comes to rest. */
    public void travelled(class_243 before, class_243 after) {
        boolean now = !after.equals(before);
        if (now && !moving) class_310.show("motion", String.format("moving from %.2f %.2f %.2f", before.field_1352, before.field_1351, before.field_1350));
        else if (!now && moving) class_310.show("motion", String.format("at rest at %.2f %.2f %.2f", after.field_1352, after.field_1351, after.field_1350));
        moving = now;
    }

    /** Host: takes the server player's position, rotation and game mode (as the server's packets would). */
    public void mirror(class_1657 from) {
        method_5808(from.method_23317(), from.method_23318(), from.method_23321(), from.method_36454(), from.method_36455());
        this.spectator = from.method_7325();
    }
}
