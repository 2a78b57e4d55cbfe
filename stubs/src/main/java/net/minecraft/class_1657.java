// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Player (intermediary class_1657).
package net.minecraft;

import java.util.Optional;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import org.jetbrains.annotations.Nullable;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;

    protected class_1657(class_1937 level, class_2338 pos, float yRot, GameProfile profile) {
        super(class_1299.field_6097, level);
        this.profile = profile;
        this.uuid = profile.getId();
        method_5725(pos, yRot, 0.0f);
        method_5996(class_5134.field_23721).method_6192(1.0);
        method_18382();
    }

    private final class_1661 inventory = new class_1661();
    private final class_1702 foodData = new class_1702();

    @Override
    public void method_5773() {
        // The spectator check the tick starts with: spectators pass through blocks.
        boolean noPhysics = this.method_7325();
        if (noPhysics != field_5960) show("body", noPhysics ? "passes through walls" : "held by walls");
        field_5960 = noPhysics;
        super.method_5773();
    }

    @Override
    public abstract boolean method_7325();

    private static final class_4048 STANDING = class_4048.method_18384(0.6f, 1.8f).method_55685(1.62f);
    /** experienceLevel */
    public int field_7520;

    public class_4048 method_55694(class_4050 pose) {
        return STANDING;
    }

    @Override
    protected class_4048 dimensionsNow() {
        return method_55694(null);
    }

    @Override
    public void method_18382() {
        float height = method_17682();
        super.method_18382();
        if (profile != null && height != method_17682()) {
            class_4048 size = dimensionsNow();
            show("body", String.format("%.2f x %.2f, eyes at %.2f", size.width(), size.height(), size.eyeHeight()));
        }
    }

    @Override
    protected int method_6110() {
        // Nothing is rewarded when the level keeps inventories.
        boolean keep = this.method_37908().method_8450().method_8355(class_1928.field_19389);
        return keep || method_7325() ? 0 : Math.min(field_7520 * 7, 100);
    }

    @Override
    protected void method_16078() {
        super.method_16078();
        // The inventory is dropped only when the level does not keep it.
        boolean keep = this.method_37908().method_8450().method_8355(class_1928.field_19389);
        if (keep) return;
        for (int i = 0; i < inventory.items.size(); i++) {
            class_1799 stack = inventory.items.get(i);
            if (stack.method_7960()) continue;
            inventory.items.set(i, class_1799.field_8037);
            method_7328(stack, true);
        }
    }

    /** openMenu: only a server player opens one. */
    public OptionalInt method_17355(@Nullable class_3908 menu) {
        return OptionalInt.empty();
    }

    /** experienceProgress, totalExperience */
    public float field_7510;
    public int field_7495;

    /** giveExperiencePoints: the progress fills, and each full bar is a level. */
    public void method_7255(int points) {
        field_7510 += (float) points / method_7349();
        field_7495 += points;
        while (field_7510 >= 1.0F) {
            field_7510 = (field_7510 - 1.0F) * method_7349();
            field_7520++;
            field_7510 /= method_7349();
        }
        show("experience", "level " + field_7520 + String.format(", %.0f%% to the next", field_7510 * 100));
    }

    /** getXpNeededForNextLevel */
    public int method_7349() {
        return field_7520 >= 30 ? 112 + (field_7520 - 30) * 9 : field_7520 >= 15 ? 37 + (field_7520 - 15) * 5 : 7 + field_7520 * 2;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        show(actionBar ? "action bar" : "chat", message.getString());
    }

    /** Host: prints what this player sees or hears on the console. */
    public void show(String kind, String text) {
        System.out.println("[" + profile.getName() + "] " + kind + ": " + text);
    }

    public void method_17356(class_3414 sound, class_3419 source, float volume, float pitch) {
        // The local player's client plays it (and shows it with the volume it plays at).
        if (standin.game.LocalClient.isLocal(this)) standin.game.LocalClient.playSound(this, sound, source, volume, pitch);
        else show("sound", sound + " (" + source.method_14840() + String.format(") volume %.2f", volume));
    }

    public boolean method_7337() {
        return false;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return foodData;
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** Drops a stack at the player's feet. */
    @Nullable
    public class_1542 method_7328(class_1799 stack, boolean includeThrowerName) {
        return method_5775(stack);
    }

    private static final class_269 SCOREBOARD = new class_269();

    public class_269 method_7327() {
        return SCOREBOARD;
    }

    public void method_7259(class_3445<?> stat) {
    }

    public void method_7281(class_2960 stat) {
    }

    public void method_7266(class_3445<?> stat) {
    }

    public void method_43120(Optional<class_4208> lastDeathLocation) {
    }

    private final class_1656 abilities = new class_1656();

    public class_1656 method_31549() {
        return abilities;
    }

    /** Moving by the player's input; the client stand-in calls it each tick. */
    public void method_6091(class_243 travelVector) {
    }
}
