// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.Gui (intermediary class_329): titles and the action
// bar, shown on the console as the local player sees them.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_329 {
    @Nullable
    private class_2561 title;
    @Nullable
    private class_2561 subtitle;
    private int titleTime;
    private int fadeIn = 10, stay = 70, fadeOut = 20;

    public void method_34001(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
        if (title != null) titleTime = fadeIn + stay + fadeOut;
    }

    public void method_34002(class_2561 title) {
        this.title = title;
        this.titleTime = fadeIn + stay + fadeOut;
        class_310.show("title", title.getString());
    }

    public void method_34004(class_2561 subtitle) {
        this.subtitle = subtitle;
        if (!subtitle.getString().isEmpty()) class_310.show("subtitle", subtitle.getString());
    }

    public void method_1758(class_2561 message, boolean animate) {
        class_310.show("action bar", message.getString());
    }

    /** Host: the title on screen, or null once it has faded. */
    @Nullable
    public class_2561 title() {
        return titleTime > 0 ? title : null;
    }

    /** Host: one client tick of the titles. */
    public void tick() {
        if (titleTime > 0 && --titleTime == 0) {
            title = null;
            subtitle = null;
        }
    }
}
