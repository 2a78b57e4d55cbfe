// Stand-in for Roughly Enough Items' me.shedaniel.rei.api.client.plugins.REIClientPlugin (the "rei_client"
// entrypoint; from the mod's calls).
package me.shedaniel.rei.api.client.plugins;

import me.shedaniel.rei.api.client.registry.screen.ExclusionZones;

public interface REIClientPlugin {
    default void registerExclusionZones(ExclusionZones zones) {
    }
}
