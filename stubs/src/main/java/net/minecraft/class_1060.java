// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.texture.TextureManager (intermediary class_1060).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    /**
     * Only stores the texture, unlike Minecraft, which also loads it and closes any texture it
     * replaces.
     */
    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }
}
