// Stand-in for Minecraft 1.21.1 net.minecraft.server.level.WorldGenRegion (intermediary class_3233).
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3233 implements class_5281 {
    private final class_3218 level;
    private final class_2791 center;

    public class_3233(class_3218 level, class_2791 center) {
        this.level = level;
        this.center = center;
    }

    @Override
    public class_3218 method_8410() {
        return level;
    }

    @Override
    public long method_8412() {
        return level.method_8412();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return center.method_8321(pos);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return center.method_8320(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        center.method_12010(pos, state, false);
        return true;
    }

    @Override
    public int method_31605() {
        return center.method_31605();
    }

    @Override
    public int method_31607() {
        return center.method_31607();
    }

    @Override
    public class_5819 method_8409() {
        return level.method_8409();
    }

    @Override
    public MinecraftServer method_8503() {
        return level.method_8503();
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return null;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        return false;
    }

    @Override
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return center.method_12032(type).method_12603(x, z);
    }

    @Override
    public class_2791 method_22342(int x, int z, class_2806 status) {
        return center;
    }

    @Override
    public boolean method_18026(class_238 box) {
        return true;
    }

    @Override
    public boolean method_8587(class_1297 entity, class_238 box) {
        return true;
    }

    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        return List.of();
    }

    @Override
    public List<? extends class_1657> method_18456() {
        return List.of();
    }
}
