// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.recipebook.RecipeBookComponent (intermediary class_507).
package net.minecraft;

public class class_507 {
    private boolean visible;

    public boolean method_2605() {
        return visible;
    }

    /** Host: the recipe book button. */
    public void toggle() {
        visible = !visible;
    }
}
