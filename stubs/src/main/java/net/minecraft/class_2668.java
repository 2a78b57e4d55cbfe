// Stand-in for Minecraft 1.21.1 net.minecraft.network.protocol.game.ClientboundGameEventPacket (intermediary class_2668).
package net.minecraft;

/**
 * Unlike Minecraft's packet, this one has no codec or handle method.
 */
public class class_2668 implements class_2596<class_2547> {
    public static final class_2669 field_25645 = new class_2669(0);

    private final class_2669 event;
    private final float param;

    public class_2668(class_2669 event, float param) {
        this.event = event;
        this.param = param;
    }

    @Override
    public String toString() {
        return "game event " + event.id + " " + param;
    }

    public static class class_2669 {
        private final int id;

        public class_2669(int id) {
            this.id = id;
        }
    }
}
