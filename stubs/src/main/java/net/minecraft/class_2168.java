// Stand-in for Minecraft 1.21.1 net.minecraft.commands.CommandSourceStack (intermediary class_2168).
package net.minecraft;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_2168 implements class_2172 {
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.player"));

    private final MinecraftServer server;
    @Nullable
    private final class_1297 entity;
    private final int permission;

    public class_2168(MinecraftServer server, @Nullable class_1297 entity, int permission) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public boolean method_9259(int level) {
        return permission >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw ERROR_NOT_PLAYER.create();
    }

    @Nullable
    public class_3222 method_44023() {
        return entity instanceof class_3222 player ? player : null;
    }

    /**
     * broadcastToOps is ignored, and only this source gets the message, where the game may also
     * tell operators.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        show(message.get());
    }

    /**
     * Shown uncoloured, where the game shows a failure in red.
     */
    public void method_9213(class_2561 message) {
        show(message);
    }

    /** The player's chat for a player, the console otherwise. */
    private void show(class_2561 message) {
        if (entity instanceof class_1657 player) player.method_7353(message, false);
        else System.out.println("[console] " + message.getString());
    }
}
