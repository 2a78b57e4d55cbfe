// Stand-in for Minecraft 1.21.1 net.minecraft.core.UUIDUtil (intermediary class_4844).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_4844 {
    public static UUID method_43344(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
