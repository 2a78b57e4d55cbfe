// Stand-in for Minecraft 1.21.1 net.minecraft.server.MinecraftServer (keeps its name in intermediary).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3300;
import net.minecraft.class_3312;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final Path worldFolder;
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324();
    private final class_1928 gameRules = new class_1928();
    private final class_2170 commands = new class_2170();
    private final class_2989 advancements = new class_2989();
    private final class_3300 resourceManager = (path, filter) -> Map.of();
    private final class_3312 profileCache = new class_3312();
    private int tickCount;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        levels.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
    }

    /** Host: the folder the world is saved in. */
    public Path worldFolder() {
        return worldFolder;
    }

    /** Host: one server tick: every level, then the tick events. */
    public void tick() {
        tickCount++;
        for (class_3218 level : List.copyOf(levels.values())) {
            level.tick();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(level);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    @Nullable
    public class_3218 method_3847(class_5321<class_1937> dimension) {
        return levels.get(dimension);
    }

    public class_3218 method_30002() {
        return levels.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return levels.values();
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public class_1928 method_3767() {
        return gameRules;
    }

    public class_2170 method_3734() {
        return commands;
    }

    public class_2989 method_3851() {
        return advancements;
    }

    public class_3300 method_34864() {
        return resourceManager;
    }

    @Nullable
    public class_3312 method_3793() {
        return profileCache;
    }

    public int method_3780() {
        return tickCount;
    }

    public boolean method_3754() {
        return false;
    }
}
