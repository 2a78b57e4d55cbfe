// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.Level (intermediary class_1937).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936, AutoCloseable {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    public final boolean field_9236;
    private final class_5321<class_1937> dimension;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();

    protected class_1937(class_5321<class_1937> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.field_9236 = isClientSide;
    }

    public class_5321<class_1937> method_27983() {
        return dimension;
    }

    public class_1928 method_8450() {
        return null;
    }

    public long method_8510() {
        return 0L;
    }

    public class_5455 method_30349() {
        return null;
    }

    public boolean method_8477(class_2338 pos) {
        return true;
    }

    public class_2818 method_8497(int x, int z) {
        return null;
    }

    @Override
    public class_2791 method_22342(int x, int z, class_2806 status) {
        return method_8497(x, z);
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos.method_10063(), state);
        return true;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return null;
    }

    @Override
    public int method_31605() {
        return 384;
    }

    @Override
    public int method_31607() {
        return -64;
    }

    @Override
    public class_5819 method_8409() {
        return null;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return null;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    /** Host: takes an entity out of this level (removal, or a move to another level). */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    /** Host: every entity in this level. */
    public List<class_1297> entities() {
        return entities;
    }

    @Override
    public void method_8396(class_1657 player, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
    }

    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 source,
                             float volume, float pitch) {
    }

    public void method_60511(class_1657 player, double x, double y, double z, class_6880<class_3414> sound,
                             class_3419 source, float volume, float pitch) {
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double xd, double yd, double zd) {
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return method_31607();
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
        List<T> found = new ArrayList<>();
        for (class_1297 entity : List.copyOf(entities)) {
            if (type.isInstance(entity) && box.method_994(entity.method_5829()) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Override
    public void close() {
    }
}
