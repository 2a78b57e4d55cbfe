// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.CommonComponents (intermediary class_5244).
package net.minecraft;

import java.util.Collection;
import java.util.stream.Collectors;

public class class_5244 {
    /** joinLines: the lines joined by line breaks. */
    public static class_5250 method_37109(Collection<? extends class_2561> lines) {
        return class_2561.method_43470(lines.stream().map(class_2561::getString).collect(Collectors.joining("\n")));
    }
}
