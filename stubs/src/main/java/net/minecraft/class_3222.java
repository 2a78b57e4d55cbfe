// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerPlayer (intermediary class_3222).
package net.minecraft;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import standin.game.Combat;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3222 extends class_1657 {
    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, level.method_43126(), 0.0f, profile);
        this.field_13995 = server;
        this.field_13987 = new class_3244(this);
        this.advancements = new class_2985(server.worldFolder().resolve("advancements").resolve(profile.getId() + ".json"), this);
    }

    public MinecraftServer field_13995;
    public class_3225 field_13974 = new class_3225();
    private final class_2985 advancements;
    public class_3244 field_13987;

    @Override
    public boolean method_7325() {
        return field_13974.method_14257() == class_1934.field_9219;
    }

    @Override
    public boolean method_7337() {
        return field_13974.method_14257() == class_1934.field_9220;
    }

    public class_3218 method_51469() {
        return (class_3218) this.method_37908();
    }

    public class_2985 method_14236() {
        return advancements;
    }

    public boolean method_7336(class_1934 gameMode) {
        if (!field_13974.set(gameMode)) return false;
        show("game mode", gameMode.method_8381());
        return true;
    }

    public void method_14251(class_3218 level, double x, double y, double z, float yRot, float xRot) {
        class_3218 from = method_51469();
        method_5808(x, y, z, yRot, xRot);
        if (from != level) {
            from.removeEntity(this);
            level.method_8649(this);
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, from, level);
        }
        show("teleport", level.method_27983().method_29177() + String.format(" %.1f %.1f %.1f", x, y, z));
    }

    /** broadcastToPlayer: a spectator is sent players on their own camera; the others are not sent spectators. */
    @Override
    public boolean method_5680(class_3222 player) {
        if (player.method_7325()) return camera == null || camera == this;
        return !method_7325();
    }

    /** Opens a menu: the player sees its screen (a chest's shows what it holds). */
    @Override
    public OptionalInt method_17355(@Nullable class_3908 menu) {
        if (menu == null) return OptionalInt.empty();
        show("screen", String.valueOf(menu));
        if (menu instanceof standin.world.ChestEntity chest) chest.open(this);
        return OptionalInt.of(1);
    }

    @Nullable
    private class_1297 camera;

    /** Looks through another entity's eyes (null or the player itself: its own). */
    public void method_14224(@Nullable class_1297 camera) {
        class_1297 next = camera == null ? this : camera;
        if (next != (this.camera == null ? this : this.camera)) show("camera", Combat.name(next));
        this.camera = next;
    }

    /** The respawn target: the overworld's spawn (no beds or anchors here). */
    public class_5454 method_60590(boolean keepInventory, class_5454.class_9823 postTransition) {
        class_3218 level = field_13995.method_30002();
        return new class_5454(level, class_243.method_24955(level.method_43126()), class_243.field_1353, 0.0f, 0.0f,
                postTransition);
    }

    /** Copies the player who died into the respawned one (here the same object). */
    public void method_14203(class_3222 oldPlayer, boolean restoreAll) {
        // Items are carried over when the rule keeps them.
        boolean keep = this.method_37908().method_8450().method_8355(class_1928.field_19389);
        if (restoreAll || keep || oldPlayer.method_7325()) return;
        java.util.Collections.fill(method_31548().items, class_1799.field_8037);
        field_7520 = field_7495 = 0;
        field_7510 = 0.0F;
    }

    private int deathTime;

    @Override
    public void method_6078(class_1282 source) {
        deathTime = 0;
        super.method_6078(source);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // The death screen: the player presses Respawn once the death animation is over.
        if (field_6272 && ++deathTime >= 20) respawn();
    }

    /** Host: respawn through the respawn target, as the player list does with a new player object. */
    public void respawn() {
        class_5454 target = method_60590(true, class_5454.field_52245);
        method_14203(this, false);
        field_6272 = false;
        method_6033(method_6063());
        show("respawn", target.comp_2820().method_27983().method_29177().toString());
        method_14251(target.comp_2820(), target.comp_2821().field_1352, target.comp_2821().field_1351,
                target.comp_2821().field_1350, target.comp_2823(), target.comp_2824());
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(this, this, false);
    }
}
