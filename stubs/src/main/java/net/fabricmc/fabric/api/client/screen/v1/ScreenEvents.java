// Stand-in for Fabric API net.fabricmc.fabric.api.client.screen.v1.ScreenEvents: AFTER_INIT and the
// per-screen before-render event.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    private static final Map<class_437, Event<BeforeRender>> BEFORE_RENDER = new WeakHashMap<>();

    private ScreenEvents() {}

    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class,
            listeners -> (client, screen, scaledWidth, scaledHeight) -> {
                for (AfterInit listener : listeners) listener.afterInit(client, screen, scaledWidth, scaledHeight);
            });

    /**
     * Here the event is made on first request at any time; in Fabric API it exists only once the
     * screen has been initialised, and asking earlier throws.
     */
    public static Event<BeforeRender> beforeRender(class_437 screen) {
        return BEFORE_RENDER.computeIfAbsent(screen, s -> EventFactory.createArrayBacked(BeforeRender.class,
                listeners -> (drawn, graphics, mouseX, mouseY, tickDelta) -> {
                    for (BeforeRender listener : listeners) listener.beforeRender(drawn, graphics, mouseX, mouseY, tickDelta);
                }));
    }

    /** Host: a screen being initialised drops its per-screen listeners, as Fabric API does. */
    public static void reset(class_437 screen) {
        BEFORE_RENDER.remove(screen);
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface BeforeRender {
        void beforeRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
