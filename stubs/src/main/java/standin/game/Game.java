// Stand-in for the Minecraft game itself: starts the mods and the server on a world folder, ticks
// 20 times a second and reads console lines (commands and the player's actions).
package standin.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.mojang.authlib.GameProfile;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1928;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Game {
    private static final String EOF = "\u0000eof";

    private final MinecraftServer server;
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final Map<String, Boolean> ops = new LinkedHashMap<>();
    private class_3222 current;
    private boolean running = true;

    private Game(Path world) {
        System.out.println("Starting the game on world " + world.toAbsolutePath());
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
        server = new MinecraftServer(world);
        printRegistrations();
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "world"));
        game.run();
    }

    /** What the mods added to the game, as the loader's log shows it. */
    private void printRegistrations() {
        for (class_2378<?> registry : class_7923.all()) {
            StringBuilder ids = new StringBuilder();
            for (class_2960 id : registry.method_10235()) {
                if (!id.method_12836().equals("minecraft")) ids.append(ids.isEmpty() ? "" : ", ").append(id);
            }
            if (!ids.isEmpty()) System.out.println("Registry " + registry.method_30517().method_29177() + ": " + ids);
        }
        System.out.println("Game rules: " + String.join(", ", class_1928.names()));
        System.out.println("Payload types: " + PayloadTypeRegistry.PLAY_S2C.keySet());
        System.out.println("Ready. Type /commands or actions (join NAME, stop, ...)");
    }

    private void run() throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.put(line);
            } catch (Exception ignored) {
                // the console is gone; the game stops below
            }
            lines.add(EOF);
        }, "console");
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (running) {
            String line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                if (line.equals(EOF)) break;
                System.out.println("> " + line);
                try {
                    handle(line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Error: " + e);
                    e.printStackTrace(System.out);
                }
            }
            if (System.nanoTime() >= next) {
                server.tick();
                next += 50_000_000L;
            }
        }
        stop();
    }

    private void handle(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        if (line.startsWith("/")) {
            server.method_3734().method_44252(source(), line.substring(1));
            return;
        }
        String[] word = line.split("\\s+");
        switch (word[0]) {
            case "join" -> join(word[1]);
            case "player" -> {
                current = players.get(word[1]);
                System.out.println(current == null ? "No player " + word[1] : "Acting as " + word[1]);
            }
            case "op" -> {
                ops.put(word[1], true);
                System.out.println("Made " + word[1] + " a server operator");
            }
            case "quit" -> quit();
            case "wait" -> {
                for (int i = Integer.parseInt(word[1]); i > 0; i--) server.tick();
            }
            case "stop" -> running = false;
            default -> System.out.println("Unknown action: " + word[0]);
        }
    }

    /** The current player's command source, or the console's. */
    private class_2168 source() {
        if (current == null) return new class_2168(server, null, 4);
        return new class_2168(server, current, ops.getOrDefault(current.method_7334().getName(), false) ? 4 : 0);
    }

    private void join(String name) {
        if (players.containsKey(name)) {
            current = players.get(name);
            System.out.println(name + " is already here");
            return;
        }
        class_3218 overworld = server.method_30002();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(server, overworld, new GameProfile(id, name));
        players.put(name, player);
        server.method_3760().method_14571().add(player);
        overworld.method_8649(player);
        current = player;
        System.out.println(name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
    }

    private void quit() {
        if (current == null) return;
        class_3222 player = current;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        server.method_3760().method_14571().remove(player);
        player.method_37908().removeEntity(player);
        players.values().remove(player);
        System.out.println(player.method_7334().getName() + " left the game");
        current = players.values().stream().findFirst().orElse(null);
    }

    private void stop() {
        System.out.println("Stopping the server");
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }
}
