// Stand-in for Minecraft 1.21.1 net.minecraft.server.players.GameProfileCache (intermediary class_3312).
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class class_3312 {
    public Optional<GameProfile> method_14512(UUID id) {
        return Optional.empty();
    }
}
