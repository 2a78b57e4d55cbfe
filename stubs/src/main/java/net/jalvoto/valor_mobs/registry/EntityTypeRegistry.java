// Stand-in for the valor_mobs mod's net.jalvoto.valor_mobs.registry.EntityTypeRegistry, from valor_dungeons' calls.
package net.jalvoto.valor_mobs.registry;

import net.minecraft.class_1299;
import net.minecraft.class_1308;

public final class EntityTypeRegistry {
    private EntityTypeRegistry() {}

    /** The executioner, the keeper of Skull Haven; not made yet. */
    public static final class_1299<class_1308> EXECUTIONER = null;
}
