/*
 * Records a player's dimension, position and look angles so they can be returned there, and
 * round-trips them through an NBT compound: of reads a live player, save writes six named keys,
 * and load reads the same keys back.
 */
package net.jalvoto.valor_dungeons.dungeon;

import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Where a player stood — dimension, position, and look direction — so they can be returned there.
 */
public record ReturnPoint(class_5321<class_1937> dimension, double x, double y, double z, float yRot, float xRot) {
    public static ReturnPoint of(class_3222 player) {
        return new ReturnPoint(player.method_37908().method_27983(), player.method_23317(), player.method_23318(),
            player.method_23321(), player.method_36454(), player.method_36455());
    }

    /** NBT form. */
    public class_2487 save() {
        // The key names here must match the ones load reads.
        class_2487 tag = new class_2487();
        tag.method_10582("Dimension", dimension.method_29177().toString());
        tag.method_10549("X", x);
        tag.method_10549("Y", y);
        tag.method_10549("Z", z);
        tag.method_10548("YRot", yRot);
        tag.method_10548("XRot", xRot);
        return tag;
    }

    public static ReturnPoint load(class_2487 tag) {
        // The dimension is stored as its identifier string; if that no longer parses, a fixed
        // default dimension is used instead of failing the load.
        class_2960 id = class_2960.method_12829(tag.method_10558("Dimension"));
        class_5321<class_1937> dim = id == null
            ? class_1937.field_25179
            : class_5321.method_29179(class_7924.field_41223, id);
        return new ReturnPoint(dim, tag.method_10574("X"), tag.method_10574("Y"), tag.method_10574("Z"),
            tag.method_10583("YRot"), tag.method_10583("XRot"));
    }
}
