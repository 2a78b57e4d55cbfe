// Stand-in for Minecraft 1.21.1 net.minecraft.server.players.PlayerList (intermediary class_3324).
package net.minecraft;

import java.nio.file.Path;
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

    /** Host (load): a joining player is put back where its data says, in that dimension and game mode; its level. */
    public class_3218 load(class_3222 player) {
        class_2487 tag = class_2487.readFile(file(player));
        class_3218 level = tag.method_10545("Dimension") ? player.field_13995.method_3847(
                class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(tag.method_10558("Dimension")))) : null;
        if (level == null) return player.method_51469();
        player.setLevel(level);
        player.method_5808(tag.method_10574("X"), tag.method_10574("Y"), tag.method_10574("Z"), tag.method_10583("Yaw"),
                tag.method_10583("Pitch"));
        player.field_13974.set(class_1934.values()[tag.method_10550("playerGameType")]);
        return level;
    }

    /** Host (save): the player's place, dimension and game mode, and its advancements, to the world folder. */
    public void save(class_3222 player) {
        class_2487 tag = new class_2487();
        tag.method_10549("X", player.method_23317());
        tag.method_10549("Y", player.method_23318());
        tag.method_10549("Z", player.method_23321());
        tag.method_10548("Yaw", player.method_36454());
        tag.method_10548("Pitch", player.method_36455());
        tag.method_10582("Dimension", player.method_37908().method_27983().method_29177().toString());
        tag.method_10569("playerGameType", player.field_13974.method_14257().ordinal());
        tag.writeFile(file(player));
        player.method_14236().save();
    }

    private static Path file(class_3222 player) {
        return player.field_13995.worldFolder().resolve("playerdata").resolve(player.method_5667() + ".dat");
    }

    public void method_43514(class_2561 message, boolean overlay) {
    }

    public void method_14564(class_1657 player, class_2561 message) {
    }

    public void method_14565(class_1657 player, class_2561 message) {
    }
}
