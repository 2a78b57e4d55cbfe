// Stand-in for Minecraft 1.21.1 net.minecraft.server.players.PlayerList (intermediary class_3324).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    @Nullable
    public class_3222 method_14602(UUID id) {
        for (class_3222 player : players) {
            if (id.equals(player.method_5667())) return player;
        }
        return null;
    }

    /** The online player whose profile name is name, ignoring case; null when none. */
    @Nullable
    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.method_7334() != null && player.method_7334().getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public void method_43514(class_2561 message, boolean overlay) {
    }

    public void method_14564(class_1657 player, class_2561 message) {
    }

    public void method_14565(class_1657 player, class_2561 message) {
    }
}
