// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.LevelAccessor (intermediary class_1936).
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public interface class_1936 extends class_1922 {
    class_5819 method_8409();

    MinecraftServer method_8503();

    class_1266 method_8404(class_2338 pos);

    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8649(class_1297 entity);

    void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch);

    void method_8406(class_2394 particle, double x, double y, double z, double xd, double yd, double zd);

    int method_8624(class_2902.class_2903 type, int x, int z);

    class_2791 method_22342(int x, int z, class_2806 status);

    boolean method_18026(class_238 box);

    boolean method_8587(class_1297 entity, class_238 box);

    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter);

    /**
     * Spectators pass this filter too; the game's version leaves them out.
     */
    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, entity -> true);
    }

    List<? extends class_1657> method_18456();

    /**
     * Empty: no block tick is queued, unlike the game.
     */
    default void method_39279(class_2338 pos, class_2248 block, int delay) {
    }
}
