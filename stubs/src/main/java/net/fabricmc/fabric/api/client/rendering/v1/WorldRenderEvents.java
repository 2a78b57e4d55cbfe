// Stand-in for Fabric API net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/**
 * Fabric API's other stages, like START, are absent here.
 */
public final class WorldRenderEvents {
    private WorldRenderEvents() {}

    public static final Event<End> END = EventFactory.createArrayBacked(End.class,
            listeners -> context -> {
                for (End listener : listeners) listener.onEnd(context);
            });

    @FunctionalInterface
    public interface End {
        void onEnd(WorldRenderContext context);
    }
}
