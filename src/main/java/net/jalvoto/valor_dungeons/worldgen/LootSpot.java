/*
 * A loot position with its tier and facing, where each tier carries a short path string.
 */
package net.jalvoto.valor_dungeons.worldgen;

public record LootSpot(int x, int y, int z, LootSpot.LootTier tier, Face facing) {
    public enum LootTier {
        AISLE("aisle"),
        CHAPEL("chapel"),
        CRYPT("crypt"),
        RELIQUARY("reliquary");

        private final String path;

        LootTier(String path) {
            this.path = path;
        }

        public String path() {
            return path;
        }
    }
}
