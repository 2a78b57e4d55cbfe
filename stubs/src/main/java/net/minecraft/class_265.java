// Stand-in for Minecraft 1.21.1 net.minecraft.world.phys.shapes.VoxelShape (intermediary class_265).
package net.minecraft;

public abstract class class_265 {
    public abstract boolean method_1110();
}
