// Stand-in for Minecraft 1.21.1 net.minecraft.client.player.Input (intermediary class_744): the keys held.
package net.minecraft;

public class class_744 {
    public float field_3907; // leftImpulse
    public float field_3905; // forwardImpulse
    public boolean field_3904; // jumping
    public boolean field_3903; // shiftKeyDown
}
