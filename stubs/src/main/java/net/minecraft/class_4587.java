// Stand-in for Minecraft 1.21.1 com.mojang.blaze3d.vertex.PoseStack (intermediary class_4587): a stack of
// pose matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> poses = new ArrayDeque<>();

    public class_4587() {
        poses.add(new class_4665(new Matrix4f()));
    }

    public void method_22904(double x, double y, double z) {
        poses.getLast().pose.translate((float) x, (float) y, (float) z);
    }

    public void method_22905(float x, float y, float z) {
        poses.getLast().pose.scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        poses.getLast().pose.rotate(rotation);
    }

    public void method_22903() {
        poses.addLast(new class_4665(new Matrix4f(poses.getLast().pose)));
    }

    public void method_22909() {
        poses.removeLast();
    }

    /** Host: the roll of the top pose about the view axis, in degrees. */
    public float rollDegrees() {
        org.joml.Matrix4f m = poses.getLast().pose;
        return (float) Math.toDegrees(Math.atan2(m.m01(), m.m00()));
    }

    public class_4587.class_4665 method_23760() {
        return poses.getLast();
    }

    /** Pose. */
    public static final class class_4665 {
        /**
         * Only the position matrix is kept; the game's pose also carries a normal matrix that
         * scaling and rotation update.
         */
        private final Matrix4f pose;

        class_4665(Matrix4f pose) {
            this.pose = pose;
        }
    }
}
