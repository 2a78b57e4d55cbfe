// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.ServerPlayerGameMode (intermediary class_3225).
package net.minecraft;

public class class_3225 {
    public class_1934 method_14257() {
        return class_1934.field_9215;
    }
}
