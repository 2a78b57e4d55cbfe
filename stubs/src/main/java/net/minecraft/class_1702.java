// Stand-in for Minecraft 1.21.1 net.minecraft.world.food.FoodData (intermediary class_1702).
package net.minecraft;

public class class_1702 {
    public void method_7580(int foodLevel) {
    }

    public void method_7581(float saturationLevel) {
    }
}
