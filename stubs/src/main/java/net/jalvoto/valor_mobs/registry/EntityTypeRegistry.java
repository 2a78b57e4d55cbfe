// Stand-in for the valor_mobs mod's net.jalvoto.valor_mobs.registry.EntityTypeRegistry, from valor_dungeons' calls.
package net.jalvoto.valor_mobs.registry;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_2960;
import standin.world.GenericMob;

public final class EntityTypeRegistry {
    private EntityTypeRegistry() {}

    /** The executioner, the keeper of Skull Haven: a plain mob here. */
    public static final class_1299<class_1308> EXECUTIONER =
            class_1299.create(class_2960.method_60655("valor_mobs", "executioner"), GenericMob::new, 0.9f, 2.6f);
}
