// Stand-in for Fabric API net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1921;
import net.minecraft.class_2248;
import org.jetbrains.annotations.Nullable;

public interface BlockRenderLayerMap {
    BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap() {
        private final Map<class_2248, class_1921> layers = new HashMap<>();

        @Override
        public void putBlock(class_2248 block, class_1921 renderLayer) {
            // The layer is stored only here, for layerOf to read, whereas Fabric API writes it
            // into the game's own block render layer table.
            layers.put(block, renderLayer);
        }

        @Override
        public class_1921 layerOf(class_2248 block) {
            return layers.get(block);
        }
    };

    void putBlock(class_2248 block, class_1921 renderLayer);

    /** Host: the layer a block was put on, or null (solid). */
    @Nullable
    class_1921 layerOf(class_2248 block);
}
