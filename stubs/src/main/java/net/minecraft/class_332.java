// Stand-in for Minecraft 1.21.1 net.minecraft.client.gui.GuiGraphics (intermediary class_332): draws nothing;
// notes the items and whole textures drawn so that the console can show what a frame added or dropped.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final int width;
    private final int height;
    private final List<String> drawn = new ArrayList<>();
    private float[] colour = {1, 1, 1, 1};

    /** Host: graphics for a window of this GUI size. */
    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_51422(float r, float g, float b, float a) {
        colour = new float[] {r, g, b, a};
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_51445(class_1799 stack, int x, int y) {
        boolean plain = colour[0] == 1 && colour[1] == 1 && colour[2] == 1 && colour[3] == 1;
        drawn.add(String.format("%s at %d %d%s", class_7923.field_41178.method_10221(stack.method_7909()), x, y,
                plain ? "" : String.format(" in shader colour %.2f %.2f %.2f %.2f", colour[0], colour[1], colour[2], colour[3])));
    }

    public void method_25302(class_2960 texture, int x, int y, int u, int v, int width, int height) {
    }

    public void method_25291(class_2960 texture, int x, int y, int blitOffset, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        drawn.add(String.format("%s over %d %d %dx%d", texture, x, y, width, height));
    }

    /** Host: shows what this frame drew that the last did not ("kind: ..."), and what it no longer draws. */
    public void showChanges(String kind, List<String> last) {
        for (String line : drawn) if (!last.contains(line)) class_310.show(kind, "draws " + line);
        for (String line : last) if (!drawn.contains(line)) class_310.show(kind, "no longer draws " + line);
        last.clear();
        last.addAll(drawn);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int uWidth,
            int vHeight, int textureWidth, int textureHeight) {
    }
}
