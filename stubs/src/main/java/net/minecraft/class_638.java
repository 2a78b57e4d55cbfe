// Stand-in for Minecraft 1.21.1 net.minecraft.client.multiplayer.ClientLevel (intermediary class_638): the
// client's view of one dimension.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> dimension) {
        super(dimension, true);
    }

    @Override
    public List<class_742> method_18456() {
        List<class_742> players = new ArrayList<>();
        for (class_1297 entity : entities()) {
            if (entity instanceof class_742 player) players.add(player);
        }
        return players;
    }
}
