package net.jalvoto.valor_dungeons.dungeon;

/** Lets an entity's size be recomputed. */
public interface SoulBody {
    /**
     * Recomputes the entity's size. The mod-id prefix keeps the name apart from the entity's own
     * methods.
     */
    void valor_dungeons$resize();
}
