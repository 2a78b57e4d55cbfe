// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.screens.Screen (intermediary class_437): widgets and
// the tooltip asked for; Fabric's screen events fire as Fabric API's own hooks would.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    private final List<class_339> buttons = new ArrayList<>();
    private String shownTooltip = "";
    private final List<String> drawn = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22789 = width;
        this.field_22790 = height;
        buttons.clear();
        ScreenEvents.reset(this);
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, this, width, height);
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : new ArrayList<>(buttons)) widget.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    public void method_47414(List<class_5481> tooltip) {
        String text = tooltip.toString();
        if (!text.equals(shownTooltip)) {
            shownTooltip = text;
            class_310.show("tooltip", text);
        }
    }

    /** mouseClicked: whether the screen took the click. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Host: the screen's widgets (Fabric's Screens.getButtons). */
    public List<class_339> buttons() {
        return buttons;
    }

    /** Host: one frame of the screen, with Fabric's before-render event. */
    public void renderFrame(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        ScreenEvents.beforeRender(this).invoker().beforeRender(this, graphics, mouseX, mouseY, partialTick);
        method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.showChanges("screen", drawn);
    }

    /** Host: the title. */
    public class_2561 title() {
        return field_22785;
    }
}
