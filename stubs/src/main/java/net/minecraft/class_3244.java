// Stand-in for Minecraft 1.21.1 net.minecraft.server.network.ServerGamePacketListenerImpl (intermediary class_3244).
package net.minecraft;

public class class_3244 implements class_2547 {
    public class_3222 field_14140;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public void method_14364(class_2596<?> packet) {
        // Nothing goes over a network here: a class_2770 packet for the local client acts at once
        // through stopOn, and any other packet is only shown on the console.
        if (packet instanceof class_2770 stop && standin.game.LocalClient.isLocal(field_14140)) stop.stopOn();
        else field_14140.show("packet", packet.toString());
    }

    /** Spectator teleport to an entity in any level; the mixin injects after the PacketUtils call. */
    public void method_12073(class_2884 packet) {
        class_2600.method_11073(packet, this, field_14140.method_51469());
        if (!field_14140.method_7325()) return;
        for (class_3218 level : field_14140.field_13995.method_3738()) {
            class_1297 target = packet.method_12541(level);
            if (target != null) {
                field_14140.method_14251(level, target.method_23317(), target.method_23318(), target.method_23321(),
                        target.method_36454(), target.method_36455());
                return;
            }
        }
    }
}
