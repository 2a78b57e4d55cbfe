// Stand-in for Fabric API net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Fabric API's AFTER_ENTITY_CHANGE_WORLD, for entities other than players, is absent here.
 */
public final class ServerEntityWorldChangeEvents {
    private ServerEntityWorldChangeEvents() {}

    public static final Event<AfterPlayerChange> AFTER_PLAYER_CHANGE_WORLD = EventFactory.createArrayBacked(
            AfterPlayerChange.class,
            listeners -> (player, origin, destination) -> {
                for (AfterPlayerChange listener : listeners) listener.afterChangeWorld(player, origin, destination);
            });

    @FunctionalInterface
    public interface AfterPlayerChange {
        void afterChangeWorld(class_3222 player, class_3218 origin, class_3218 destination);
    }
}
