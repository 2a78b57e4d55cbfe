// Stand-in for Fabric Loader net.fabricmc.loader.api.FabricLoader.
package net.fabricmc.loader.api;

public interface FabricLoader {
    /** Knows no mods yet. */
    static FabricLoader getInstance() {
        return id -> false;
    }

    boolean isModLoaded(String id);
}
