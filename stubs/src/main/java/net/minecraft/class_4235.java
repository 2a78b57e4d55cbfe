// Stand-in for Minecraft 1.21.1 net.minecraft.client.sounds.ChannelAccess (intermediary class_4235).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class class_4235 {
    private final List<class_4224> channels = new ArrayList<>();

    public void method_19727(Consumer<Stream<class_4224>> action) {
        action.accept(new ArrayList<>(channels).stream());
    }

    /** Host: a channel was opened or closed. */
    public void add(class_4224 channel) {
        channels.add(channel);
    }

    public void remove(class_4224 channel) {
        channels.remove(channel);
    }
}
