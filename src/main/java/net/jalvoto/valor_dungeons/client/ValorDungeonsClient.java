/*
 * Client entry point: runs each client subsystem's init, hands the soul item its key check, and
 * gives every dungeon type's portal block one render layer.
 */
package net.jalvoto.valor_dungeons.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1921;
import net.jalvoto.valor_dungeons.client.compat.ReactiveMusicCompat;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.item.DungeonSoulItem;
import net.jalvoto.valor_dungeons.registry.BlockRegistry;

public class ValorDungeonsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        DungeonMusicFade.init();
        SoulPassage.init();
        SpectreVision.init();
        SpectralAudio.init();
        SoulDrift.init();
        ReactiveMusicCompat.init();
        KeySockets.init();
        // keyEarned is a static field set here, so it holds KeySockets::earned only once client
        // initialisation has run.
        DungeonSoulItem.keyEarned = KeySockets::earned;

        // Looping over values() gives a new type's portal the layer without editing this method.
        for (DungeonType type : DungeonType.values()) {
            BlockRenderLayerMap.INSTANCE.putBlock(
                    BlockRegistry.portalFor(type), class_1921.method_23583());
        }
    }
}
