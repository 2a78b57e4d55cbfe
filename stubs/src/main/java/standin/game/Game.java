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
import me.shedaniel.math.Rectangle;
import me.shedaniel.rei.api.client.plugins.REIClientPlugin;
import me.shedaniel.rei.api.client.registry.screen.ExclusionZones;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1755;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1799;
import net.minecraft.class_1927;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_3908;
import net.minecraft.class_3417;
import net.minecraft.class_3965;
import net.minecraft.class_744;
import net.minecraft.class_490;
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
    private final class_310 client;
    private final ExclusionZones zones = new ExclusionZones();
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final java.util.Set<String> ops = new java.util.HashSet<>();
    private class_3222 current;
    private boolean running = true;
    private int mouseX;
    private int mouseY;

    private Game(Path world) {
        System.out.println("Starting the game on world " + world.toAbsolutePath());
        // The game's bootstrap: its own sounds and effects are registered before any mod starts.
        if (class_3417.field_14716 == null || class_1294.field_5899 == null) throw new IllegalStateException("no bootstrap");
        standin.world.VanillaItems.register();
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
        server = new MinecraftServer(world);
        // The integrated client of single player, in the same JVM.
        client = new class_310();
        FabricLoader loader = FabricLoader.getInstance();
        for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        if (loader.isModLoaded("roughlyenoughitems")) {
            for (REIClientPlugin plugin : loader.getEntrypoints("rei_client", REIClientPlugin.class)) plugin.registerExclusionZones(zones);
        }
        printRegistrations();
    }

    private static MinecraftServer last;

    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "world"));
        last = game.server;
        game.run();
    }

    /** The server of the latest start, for tests that reach into the game. */
    public static MinecraftServer server() {
        return last;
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
                tick();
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
                ops.add(word[1]);
                System.out.println("Made " + word[1] + " a server operator");
            }
            case "quit" -> quit();
            case "wait" -> {
                for (int i = Integer.parseInt(word[1]); i > 0; i--) tick();
            }
            case "screen" -> {
                if (!word[1].equals("inventory") || client.field_1724 == null) {
                    System.out.println("No screen " + word[1]);
                    return;
                }
                client.method_1507(new class_490(client.field_1724));
                for (class_339 widget : client.field_1755.buttons()) System.out.println("  widget: " + widget.narration() + " at " + widget.bounds());
                for (Rectangle zone : zones.zonesFor(client.field_1755)) System.out.println("  REI exclusion zone: " + zone);
            }
            case "look" -> {
                if (client.field_1724 == null) return;
                client.field_1729.move(Double.parseDouble(word[1]), Double.parseDouble(word[2]));
                // The client tells the server where its player looks.
                class_243 at = client.serverPlayer().method_19538();
                client.serverPlayer().method_5808(at.field_1352, at.field_1351, at.field_1350, client.field_1724.method_36454(),
                        client.field_1724.method_36455());
            }
            case "scroll" -> client.field_1729.scroll(Double.parseDouble(word[1]));
            case "hover" -> {
                mouseX = Integer.parseInt(word[1]);
                mouseY = Integer.parseInt(word[2]);
                client.render(1.0F, mouseX, mouseY);
            }
            case "use" -> use(pos(word, 1));
            case "walk" -> walk(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Double.parseDouble(word[3]));
            case "block" -> {
                class_2338 at = pos(word, 1);
                class_2680 state = level().method_8320(at);
                class_2586 entity = level().method_8321(at);
                System.out.println("Block at " + at.method_10263() + " " + at.method_10264() + " " + at.method_10260() + ": " + state
                        + (entity == null ? "" : " " + entity));
            }
            case "give" -> {
                class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(word[1]));
                if (item == null) {
                    System.out.println("No item " + word[1]);
                    return;
                }
                class_1799 stack = new class_1799(item, word.length > 2 ? Integer.parseInt(word[2]) : 1);
                String given = stack.toString();
                current.method_31548().method_7394(stack);
                System.out.println("Gave " + given + (stack.method_7960() ? "" : ", " + stack + " did not fit"));
            }
            case "inventory" -> {
                for (class_1799 stack : current.method_31548().items) {
                    if (stack.method_7960()) continue;
                    System.out.println("  " + stack);
                    for (String tip : Tooltips.of(stack)) System.out.println("    " + tip);
                }
            }
            case "click" -> {
                if (client.field_1755 == null) System.out.println("No screen open");
                else client.field_1755.method_25402(Double.parseDouble(word[1]), Double.parseDouble(word[2]), 0);
            }
            case "move" -> {
                if (client.field_1724 == null) return;
                // The keys stay held until the next move.
                class_744 keys = client.field_1724.field_3913;
                keys.field_3905 = Float.parseFloat(word[1]);
                keys.field_3907 = Float.parseFloat(word[2]);
                java.util.List<String> held = java.util.List.of(word).subList(3, word.length);
                keys.field_3904 = held.contains("jump");
                keys.field_3903 = held.contains("sneak");
                System.out.println("Holding forward " + keys.field_3905 + ", strafe " + keys.field_3907 + (keys.field_3904 ? ", jump" : "")
                        + (keys.field_3903 ? ", sneak" : ""));
            }
            case "xp" -> current.method_7255(Integer.parseInt(word[1]));
            case "explode" -> {
                // As the game runs one: the blocks in reach are collected, then the listed ones destroyed.
                class_1927 explosion = new class_1927(level(), null, Double.parseDouble(word[1]), Double.parseDouble(word[2]),
                        Double.parseDouble(word[3]), Float.parseFloat(word[4]));
                explosion.method_8348();
                explosion.method_8350(true);
            }
            case "spectate" -> Combat.spectate(current, word[1]);
            case "push" -> Combat.push(current, word[1]);
            case "effect" -> Combat.effect(current, word[1], word[2]);
            case "mob" -> Combat.mob(current, word[1], word[2], word[3]);
            case "hurt" -> Combat.hurt(current, Float.parseFloat(word[1]));
            case "attack" -> {
                if (word.length == 4) breakBlock(pos(word, 1));
                else Combat.attack(current, word[1]);
            }
            case "entities" -> {
                double r = word.length > 1 ? Double.parseDouble(word[1]) : 16;
                class_243 at = current == null ? class_243.field_1353 : current.method_19538();
                for (class_1297 e : level().entities()) {
                    if (e.method_5707(at) > r * r) continue;
                    // Whether the current player is sent this player, as the game decides.
                    boolean seen = !(e instanceof class_3222 other) || current == null || other == current || other.method_5680(current);
                    System.out.println("  " + describe(e) + (seen ? "" : " (unseen)"));
                }
            }
            case "stop" -> running = false;
            default -> System.out.println("Unknown action: " + word[0]);
        }
    }

    private class_3218 level() {
        return current == null ? server.method_30002() : current.method_51469();
    }

    private static class_2338 pos(String[] word, int from) {
        return new class_2338(Integer.parseInt(word[from]), Integer.parseInt(word[from + 1]), Integer.parseInt(word[from + 2]));
    }

    private static String describe(class_1297 e) {
        return String.format("%s at %.1f %.1f %.1f tags %s", Combat.name(e), e.method_23317(), e.method_23318(), e.method_23321(),
                new java.util.TreeSet<>(e.method_5752()));
    }

    /** Right-click on a block: Fabric's callback first, then the block itself. */
    private void use(class_2338 pos) {
        class_3218 level = current.method_51469();
        class_3965 hit = new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(current, level, class_1268.field_5808, hit);
        class_2680 state = level.method_8320(pos);
        class_1799 held = current.method_31548().items.get(0);
        if (result == class_1269.field_5811) {
            if (current.method_7325()) {
                // A spectator opens what the block offers as a menu, and touches nothing else.
                class_3908 menu = state.method_26196(level, pos);
                if (menu != null) current.method_17355(menu);
                System.out.println("Used " + state + ": " + (menu == null ? class_1269.field_5811 : class_1269.field_5812));
                return;
            }
            if (held.method_7909() instanceof class_1747 block) {
                System.out.println("Placed " + held + ": " + block.method_7712(new class_1750(new class_1838(level, current, hit))));
                return;
            }
            if (held.method_7909() instanceof class_1755 bucket) {
                boolean poured = bucket.method_7731(current, level, pos.method_10093(hit.method_17780()), hit);
                System.out.println((poured ? "Poured " : "Could not pour ") + held);
                return;
            }
            result = state.method_55781(level, current, hit);
            if (result == class_1269.field_5812 || result == class_1269.field_21466) {
                server.method_3851().blockUsed(current, class_7923.field_41175.method_10221(state.method_26204()));
            }
        }
        System.out.println("Used " + level.method_8320(pos) + ": " + result);
    }

    /** Mining a block: Fabric's break event may refuse it; otherwise it is gone. */
    private void breakBlock(class_2338 pos) {
        class_3218 level = current.method_51469();
        class_2680 state = level.method_8320(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, current, pos, state, level.method_8321(pos))) {
            System.out.println("Breaking " + state + " was refused");
            return;
        }
        level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        System.out.println("Broke " + state);
    }

    /** The player's move there, as the client sends it: the blocks it ends up inside act on it. */
    private void walk(double x, double y, double z) {
        System.out.println(String.format("Walking to %.1f %.1f %.1f", x, y, z));
        current.method_5784(class_1313.field_6305, new class_243(x, y, z).method_1020(current.method_19538()));
    }

    /** One tick: the server, then the local client (its player moving as it travels), then a frame. */
    private void tick() {
        server.tick();
        client.tick();
        class_3222 local = (class_3222) client.serverPlayer();
        if (local != null && client.field_1724 != null) {
            class_243 before = client.field_1724.method_19538();
            // The keys held, damped as the game's aiStep does.
            class_744 keys = client.field_1724.field_3913;
            client.field_1724.method_6091(new class_243(keys.field_3907 * 0.98F, 0.0, keys.field_3905 * 0.98F));
            class_243 after = client.field_1724.method_19538();
            if (!after.equals(before)) local.method_5808(after.field_1352, after.field_1351, after.field_1350,
                    client.field_1724.method_36454(), client.field_1724.method_36455());
            client.field_1724.travelled(before, after);
        }
        client.render(1.0F, mouseX, mouseY);
    }

    /** The current player's command source, or the console's. */
    private class_2168 source() {
        if (current == null) return new class_2168(server, null, 4);
        return new class_2168(server, current, ops.contains(current.method_7334().getName()) ? 4 : 0);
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
        class_3218 level = server.method_3760().load(player);
        players.put(name, player);
        server.method_3793().method_14508(player.method_7334());
        server.method_3760().method_14571().add(player);
        level.method_8649(player);
        current = player;
        System.out.println(String.format("%s joined the game in %s at %.1f %.1f %.1f (%s)", name, level.method_27983().method_29177(),
                player.method_23317(), player.method_23318(), player.method_23321(), player.field_13974.method_14257().method_8381()));
        if (client.serverPlayer() == null) client.join(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, server);
    }

    private void quit() {
        if (current == null) return;
        class_3222 player = current;
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, server);
        server.method_3760().save(player);
        if (client.serverPlayer() == player) client.leave();
        server.method_3760().method_14571().remove(player);
        player.method_37908().removeEntity(player);
        players.values().remove(player);
        System.out.println(player.method_7334().getName() + " left the game");
        current = players.values().stream().findFirst().orElse(null);
    }

    private void stop() {
        System.out.println("Stopping the server");
        client.stop();
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
        server.save();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }
}
