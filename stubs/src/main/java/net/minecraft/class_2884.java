// Stand-in for Minecraft 1.21.1 net.minecraft.network.protocol.game.ServerboundTeleportToEntityPacket (intermediary class_2884).
package net.minecraft;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class class_2884 implements class_2596<class_2547> {
    private final UUID uuid;

    public class_2884(UUID uuid) {
        this.uuid = uuid;
    }

    @Nullable
    public class_1297 method_12541(class_3218 level) {
        for (class_1297 entity : level.entities()) {
            if (entity.method_5667().equals(uuid)) return entity;
        }
        return null;
    }
}
