// Stand-in for Minecraft 1.21.1 net.minecraft.client.player.AbstractClientPlayer (intermediary class_742).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_638 level, GameProfile profile) {
        super(level, class_2338.field_10980, 0.0F, profile);
    }
}
