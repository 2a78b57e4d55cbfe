// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.components.AbstractWidget (intermediary class_339).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_339 implements class_4068 {
    private int x;
    private int y;
    protected int field_22758;
    protected int field_22759;
    /**
     * The message is final with no setter here, unlike the game's widget, which can change it.
     */
    private final class_2561 message;
    protected boolean field_22762;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    @Override
    public final void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!field_22764) return;
        field_22762 = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        // No tooltip is refreshed after drawing here, unlike the game's widget.
        method_48579(graphics, mouseX, mouseY, partialTick);
    }

    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick);

    protected abstract void method_47399(class_6382 output);

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean method_49606() {
        return field_22762;
    }

    public class_2561 method_25369() {
        return message;
    }

    /** Host: what the widget narrates, for the console. */
    public String narration() {
        List<String> parts = new ArrayList<>();
        method_47399((type, contents) -> parts.add(contents.getString()));
        return String.join(" ", parts).replace('\n', '|');
    }

    /** Host: the widget's place and size. */
    public class_8030 bounds() {
        return new class_8030(x, y, field_22758, field_22759);
    }
}
