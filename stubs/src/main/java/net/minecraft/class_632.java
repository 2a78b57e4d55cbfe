// Stand-in for Minecraft 1.21.1 net.minecraft.client.multiplayer.ClientAdvancements (intermediary class_632):
// the advancements the server has sent, with their progress.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_632 {
    private final class_8780 field_3680 = new class_8780();
    private final Map<class_8779, class_167> field_3681 = new HashMap<>();

    public class_8780 method_53814() {
        return field_3680;
    }

    /** Host: the server's updates of the player's advancements, as its advancement packets would bring them. */
    public void sync(class_3222 player) {
        for (class_8779 holder : player.field_13995.method_3851().all()) {
            update(holder, player.method_14236().method_12882(holder));
        }
    }

    /** Host: the server's update for one advancement (ClientboundUpdateAdvancementsPacket). */
    public void update(class_8779 holder, class_167 progress) {
        field_3681.put(field_3680.add(holder).method_53649(), progress);
    }
}
