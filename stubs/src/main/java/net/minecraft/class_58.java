// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.storage.loot.ValidationContext (intermediary class_58).
package net.minecraft;

public class class_58 {
    public class_58 method_364(String child) {
        return this;
    }
}
