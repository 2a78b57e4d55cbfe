/*
 * Draws a dungeon's soul item as a flat square sprite for players that pass shows. render builds
 * one textured quad in the pose stack, placed at half the player's height, lifted by a small bob
 * and turned to face the camera. corner writes each vertex.
 */
package net.jalvoto.valor_dungeons.client;

import net.minecraft.class_1058;
import net.minecraft.class_1059;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.registry.ItemRegistry;

import org.joml.Quaternionf;

/**
 * Draws a spectator inside a dungeon as a small, bobbing, camera-facing
 * billboard of that dungeon's soul item.
 */
public final class SpectreRenderer {

    /**
     * Side length of the quad in blocks: the unit square from corner's ±0.5 offsets is scaled by
     * this to 0.6.
     */
    private static final float SIZE = 0.6F;
    private static final float BOB = 0.04F;
    /**
     * BOB sets how far the wave lifts and lowers the sprite; BOB_RATE multiplies time, so a larger
     * value bobs faster.
     */
    private static final float BOB_RATE = 0.08F;

    private SpectreRenderer() {
    }

    /**
     * Both checks must hold: the player state from method_7325 and a dungeon dimension for the
     * player's level.
     */
    public static boolean shows(class_1657 player) {
        return player.method_7325() && DungeonType.isDungeonDimension(player.method_37908().method_27983());
    }

    /**
     * Draws the billboard at the player's mid-height, facing the camera.
     */
    public static void render(class_1657 player, double x, double y, double z, float partial,
                              class_4587 pose, class_4597 buffers, Quaternionf cameraOrientation) {
        DungeonType type = DungeonType.of(player.method_37908().method_27983());
        // A dimension with no matching DungeonType draws nothing, so no sprite lookup is
        // attempted.
        if (type == null) return;
        class_1058 sprite = class_310.method_1551().method_1480().method_4012()
                .method_3304(ItemRegistry.soulFor(type))
                .method_4711();

        // Adding partial to the tick count keeps the bob smooth between ticks.
        float time = player.field_6012 + partial;
        float bob = class_3532.method_15374(time * BOB_RATE) * BOB;

        // Paired with the method_22909 call at the end, so these transforms go no further than
        // this quad.
        pose.method_22903();
        pose.method_22904(x, y + player.method_17682() * 0.5F + bob, z);
        // Rotating by the camera orientation after translating keeps the quad's face turned toward
        // the viewer wherever it stands.
        pose.method_22907(cameraOrientation);
        pose.method_22905(SIZE, SIZE, SIZE);

        class_4587.class_4665 last = pose.method_23760();
        class_4588 vc = buffers.getBuffer(class_1921.method_23580(class_1059.field_5275));
        // Four corners in order around the square; u runs from method_4594 on the left to
        // method_4577 on the right, v from method_4575 at the bottom to method_4593 at the top.
        corner(vc, last, -0.5F, -0.5F, sprite.method_4594(), sprite.method_4575());
        corner(vc, last, 0.5F, -0.5F, sprite.method_4577(), sprite.method_4575());
        corner(vc, last, 0.5F, 0.5F, sprite.method_4577(), sprite.method_4593());
        corner(vc, last, -0.5F, 0.5F, sprite.method_4594(), sprite.method_4593());
        pose.method_22909();
    }

    /**
     * Each vertex gets opaque white colour, the same fixed light value and an up normal, so the
     * sprite's look does not vary across the quad.
     */
    private static void corner(class_4588 vc, class_4587.class_4665 pose, float x, float y, float u, float v) {
        vc.method_56824(pose, x, y, 0F)
                .method_39415(0xFFFFFFFF)
                .method_22913(u, v)
                .method_22922(class_4608.field_21444)
                .method_60803(0xF000F0)
                .method_60831(pose, 0F, 1F, 0F);
    }
}
