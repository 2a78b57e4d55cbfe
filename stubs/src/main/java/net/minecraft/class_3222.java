// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerPlayer (intermediary class_3222).
package net.minecraft;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;

public class class_3222 extends class_1657 {
    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, level.method_43126(), 0.0f, profile);
        this.field_13995 = server;
        this.field_13987 = new class_3244(this);
    }

    public MinecraftServer field_13995;
    public class_3225 field_13974;
    public class_3244 field_13987;

    @Override
    public boolean method_7325() {
        return false;
    }

    public class_3218 method_51469() {
        return (class_3218) this.method_37908();
    }

    public class_2985 method_14236() {
        return null;
    }

    public boolean method_7336(class_1934 gameMode) {
        return false;
    }

    public void method_14251(class_3218 level, double x, double y, double z, float yRot, float xRot) {
    }

    @Override
    public boolean method_5680(class_3222 player) {
        return true;
    }

    public OptionalInt method_17355(@Nullable class_3908 menu) {
        return OptionalInt.empty();
    }

    public void method_14224(@Nullable class_1297 camera) {
    }

    public class_5454 method_60590(boolean keepInventory, class_5454.class_9823 postTransition) {
        return null;
    }

    public void method_14203(class_3222 oldPlayer, boolean restoreAll) {
        // Items are carried over when the rule keeps them.
        boolean keep = this.method_37908().method_8450().method_8355(class_1928.field_19389);
    }
}
