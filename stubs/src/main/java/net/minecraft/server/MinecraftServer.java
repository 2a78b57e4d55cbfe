// Stand-in for Minecraft 1.21.1 net.minecraft.server.MinecraftServer (keeps its name in intermediary).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import com.google.gson.JsonElement;
import net.minecraft.class_1928;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_7924;
import standin.codec.JsonCodecs;
import standin.game.Resources;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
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
    /**
     * This lists nothing for any path or filter, unlike the game's resource manager, which lists
     * the matching resources from its packs.
     */
    private final class_3300 resourceManager = (path, filter) -> Map.of();
    private final class_3312 profileCache = new class_3312();
    private int tickCount;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        // The overworld always gets a FlatGenerator here, whereas the game takes the overworld's
        // generator from the world's settings.
        levels.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179, new standin.world.FlatGenerator(-64)));
        // Every data/*/dimension/*.json is a level, its generator decoded through the registered codecs.
        for (Map.Entry<class_2960, JsonElement> dimension : Resources.json("dimension").entrySet()) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, dimension.getKey());
            class_2794 generator = JsonCodecs.decode(class_2794.field_24746,
                    dimension.getValue().getAsJsonObject().get("generator"));
            levels.put(key, new class_3218(this, key, generator));
        }
        method_30002().method_17983().folder(worldFolder.resolve("data"));
        // The game time is the world's, kept in level.dat: every level goes on from it.
        long time = class_2487.readFile(worldFolder.resolve("level.dat")).method_10562("Data").method_10537("Time");
        for (class_3218 level : levels.values()) level.gameTime(time);
    }

    /** Host: writes the game time, the saved data of every level and every player's data to the world folder. */
    public void save() {
        class_2487 data = new class_2487();
        // Only Data.Time is written, taken from the overworld's game time; the game's level.dat
        // holds much more.
        data.method_10544("Time", method_30002().method_8510());
        class_2487 root = new class_2487();
        root.method_10566("Data", data);
        root.writeFile(worldFolder.resolve("level.dat"));
        for (class_3218 level : levels.values()) level.method_17983().save();
        for (class_3222 player : playerList.method_14571()) playerList.save(player);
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
