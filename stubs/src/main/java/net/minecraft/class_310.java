// Stand-in for Minecraft 1.21.1 net.minecraft.client.Minecraft (intermediary class_310): the one client of
// the game, in the server's JVM as in single player. Its local player mirrors the server's player.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import org.jetbrains.annotations.Nullable;

public class class_310 extends class_4093<Runnable> {
    /** The GUI size the screens are laid out in. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static class_310 field_1700;

    @Nullable
    public class_746 field_1724;
    @Nullable
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public final class_757 field_1773 = new class_757(this);
    public final class_312 field_1729 = new class_312(this);
    @Nullable
    public class_437 field_1755;
    @Nullable
    private class_1297 field_1719;
    private final java.util.List<String> hudShown = new java.util.ArrayList<>();
    @Nullable
    private class_634 connection;
    @Nullable
    private class_1657 serverPlayer;
    private final class_1144 field_1727 = new class_1144(field_1690);
    private final class_1142 field_1714 = new class_1142(this);
    private final class_1060 field_1764 = new class_1060();
    private final class_918 field_1742 = new class_918();
    private final class_898 field_1767 = new class_898();
    private final java.util.Map<java.util.UUID, class_745> others = new java.util.HashMap<>();

    public class_310() {
        field_1700 = this;
    }

    public static class_310 method_1551() {
        return field_1700;
    }

    public class_1144 method_1483() {
        return field_1727;
    }

    public class_1142 method_1538() {
        return field_1714;
    }

    public class_1060 method_1531() {
        return field_1764;
    }

    public class_918 method_1480() {
        return field_1742;
    }

    public class_898 method_1561() {
        return field_1767;
    }

    @Nullable
    public class_634 method_1562() {
        return connection;
    }

    public boolean method_1493() {
        return false;
    }

    @Nullable
    public class_1297 method_1560() {
        return field_1719;
    }

    public void method_1507(@Nullable class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, GUI_WIDTH, GUI_HEIGHT);
            show("screen", screen.title().getString());
        }
    }

    // --- Host ---

    /** Host: prints what the local player sees or hears. */
    public static void show(String kind, String text) {
        class_310 client = field_1700;
        if (client != null && client.field_1724 != null) client.field_1724.show(kind, text);
        else System.out.println("[client] " + kind + ": " + text);
    }

    /** Host: the server's player joins; the client takes a level and a local player for it. */
    public void join(class_1657 player) {
        this.serverPlayer = player;
        this.connection = new class_634();
        this.field_1687 = new class_638(player.method_37908().method_27983());
        this.field_1724 = new class_746(field_1687, player.method_7334());
        this.field_1724.mirror(player);
        this.field_1719 = field_1724;
        this.others.clear();
        this.connection.method_2869().sync((class_3222) player);
    }

    /** Host: the connection goes. */
    public void leave() {
        if (connection != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        method_1507(null);
        this.connection = null;
        this.field_1724 = null;
        this.field_1719 = null;
        this.field_1687 = null;
        this.serverPlayer = null;
    }

    /** Host: the server's player this client mirrors, or null. */
    @Nullable
    public class_1657 serverPlayer() {
        return serverPlayer;
    }

    /** Host: one client tick: mirror the server's player, run the tasks handed over, tick, fire the end of tick. */
    public void tick() {
        if (field_1724 != null && serverPlayer != null) {
            class_5321<class_1937> dimension = serverPlayer.method_37908().method_27983();
            if (!dimension.equals(field_1687.method_27983())) {
                field_1687 = new class_638(dimension);
                field_1724.setLevel(field_1687);
                others.clear();
            }
            field_1724.mirror(serverPlayer);
            mirrorOthers();
            connection.method_2869().sync((class_3222) serverPlayer);
        }
        runAllTasks();
        field_1705.tick();
        field_1714.method_18669();
        field_1727.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host: the other players of the local player's level, as the server's entity packets would add and move them. */
    private void mirrorOthers() {
        java.util.Set<class_745> seen = new java.util.HashSet<>();
        for (class_1657 player : serverPlayer.method_37908().method_18456()) {
            if (player == serverPlayer) continue;
            class_745 other = others.computeIfAbsent(player.method_5667(), id -> {
                class_745 made = new class_745(field_1687, player.method_7334());
                field_1687.method_8649(made);
                return made;
            });
            other.mirror(player);
            seen.add(other);
        }
        others.values().removeIf(other -> {
            if (seen.contains(other)) return false;
            field_1687.removeEntity(other);
            return true;
        });
    }

    /** Host: one frame: the level, the HUD, then the screen with the mouse at (mouseX, mouseY). */
    public void render(float partialTick, int mouseX, int mouseY) {
        class_9779 delta = class_9779.at(partialTick);
        field_1773.renderLevel(delta);
        class_332 graphics = new class_332(GUI_WIDTH, GUI_HEIGHT);
        if (field_1724 != null) HudRenderCallback.EVENT.invoker().onHudRender(graphics, delta);
        graphics.showChanges("hud", hudShown);
        if (field_1755 != null) field_1755.renderFrame(new class_332(GUI_WIDTH, GUI_HEIGHT), mouseX, mouseY, partialTick);
    }

    /** Host: the client stops. */
    public void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
        field_1727.destroy();
    }
}
