// Stand-in for Roughly Enough Items' me.shedaniel.rei.api.client.registry.screen.ExclusionZones: the
// providers by screen class.
package me.shedaniel.rei.api.client.registry.screen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.math.Rectangle;

/**
 * A class built directly here; in REI this is an interface that a plugin receives in its
 * registration callback.
 */
public class ExclusionZones {
    private final Map<Class<?>, List<ExclusionZonesProvider<?>>> providers = new LinkedHashMap<>();

    public <T> void register(Class<? extends T> screenClass, ExclusionZonesProvider<? extends T> provider) {
        providers.computeIfAbsent(screenClass, c -> new ArrayList<>()).add(provider);
    }

    /** Host: the zones REI keeps off on this screen. */
    @SuppressWarnings("unchecked")
    public List<Rectangle> zonesFor(Object screen) {
        List<Rectangle> zones = new ArrayList<>();
        providers.forEach((type, list) -> {
            if (!type.isInstance(screen)) return;
            for (ExclusionZonesProvider<?> provider : list) {
                Collection<Rectangle> found = ((ExclusionZonesProvider<Object>) provider).provide(screen);
                zones.addAll(found);
            }
        });
        return zones;
    }
}
