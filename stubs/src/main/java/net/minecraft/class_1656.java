// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Abilities (intermediary class_1656).
package net.minecraft;

/**
 * Only the flying speed is kept, unlike the game's Abilities.
 */
public class class_1656 {
    private float flyingSpeed = 0.05F;

    public float method_7252() {
        return flyingSpeed;
    }

    public void method_7248(float flyingSpeed) {
        this.flyingSpeed = flyingSpeed;
    }
}
