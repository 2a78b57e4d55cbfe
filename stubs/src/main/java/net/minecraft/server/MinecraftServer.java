// Stand-in for Minecraft 1.21.1 net.minecraft.server.MinecraftServer (keeps its name in intermediary).
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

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
    private final Map<class_5321<class_1937>, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324();
    private final class_1928 gameRules = new class_1928();
    private final class_2170 commands = new class_2170();
    private final class_2989 advancements = new class_2989();
    private final class_3300 resourceManager = (path, filter) -> Map.of();
    private final class_3312 profileCache = new class_3312();
    private int tickCount;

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
