// Stand-in for Minecraft 1.21.1 net.minecraft.sounds.SoundEvents (intermediary class_3417).
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14703 = register("block.beacon.activate");
    public static final class_3414 field_14716 = register("block.portal.travel");
    public static final class_3414 field_14572 = register("item.elytra.flying");
    public static final class_3414 field_14904 = register("entity.player.death");
    public static final class_3414 field_15197 = register("entity.item.pickup");
    public static final class_3414 field_19197 = register("block.end_portal_frame.fill");
    public static final class_3414 field_19344 = register("block.beacon.deactivate");
    public static final class_6880.class_6883<class_3414> field_23060 = registerForHolder("particle.soul_escape");

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> registerForHolder(String name) {
        class_3414 sound = register(name);
        // The holder is built here around the registered event; the game's registerForHolder gives
        // back the registry's own holder instead.
        return new class_6880.class_6883<>(class_5321.method_29179(class_5321.method_29180(class_2960.method_60655("minecraft", "sound_event")),
                sound.method_14833()), sound);
    }
}
