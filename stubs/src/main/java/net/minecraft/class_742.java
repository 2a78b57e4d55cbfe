// Stand-in for Minecraft 1.21.1 net.minecraft.client.player.AbstractClientPlayer (intermediary class_742).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    // Entity.turn and Player.getAbilities, held here until class_1297 and class_1657 declare them;
    // then these two go.
    private final class_1656 abilities = new class_1656();

    protected class_742(class_638 level, GameProfile profile) {
        super(level, class_2338.field_10980, 0.0F, profile);
    }

    public void method_5872(double yRot, double xRot) {
        method_5808(method_23317(), method_23318(), method_23321(), method_36454() + (float) yRot * 0.15F,
                class_3532.method_15363(method_36455() + (float) xRot * 0.15F, -90.0F, 90.0F));
    }

    public class_1656 method_31549() {
        return abilities;
    }
}
