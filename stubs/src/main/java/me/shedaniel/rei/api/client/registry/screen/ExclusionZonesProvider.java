// Stand-in for Roughly Enough Items' me.shedaniel.rei.api.client.registry.screen.ExclusionZonesProvider.
package me.shedaniel.rei.api.client.registry.screen;

import java.util.Collection;

import me.shedaniel.math.Rectangle;

@FunctionalInterface
public interface ExclusionZonesProvider<T> {
    Collection<Rectangle> provide(T screen);
}
