// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.Entity (intermediary class_1297).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 implements class_9015 {
    private final Set<String> tags = new HashSet<>();
    private final UUID uuid = UUID.randomUUID();

    public Set<String> method_5752() {
        return tags;
    }

    public boolean method_5780(String tag) {
        return tags.add(tag);
    }

    public boolean method_5738(String tag) {
        return tags.remove(tag);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1299<?> method_5864() {
        return null;
    }

    public class_1937 method_37908() {
        return null;
    }

    public class_243 method_19538() {
        return class_243.field_1353;
    }

    public class_2338 method_24515() {
        return null;
    }

    public class_243 method_33571() {
        return class_243.field_1353;
    }

    public double method_23317() {
        return 0.0;
    }

    public double method_23318() {
        return 0.0;
    }

    public double method_23321() {
        return 0.0;
    }

    public double method_23323(double scale) {
        return 0.0;
    }

    public int method_31477() {
        return 0;
    }

    public int method_31478() {
        return 0;
    }

    public int method_31479() {
        return 0;
    }

    public float method_36454() {
        return 0.0f;
    }

    public float method_36455() {
        return 0.0f;
    }

    public void method_5636(float yBodyRot) {
    }

    public void method_5847(float yHeadRot) {
    }

    public void method_5725(class_2338 pos, float yRot, float xRot) {
    }

    public void method_5808(double x, double y, double z, float yRot, float xRot) {
    }

    public void method_24203(double x, double y, double z) {
    }

    public void method_18799(class_243 deltaMovement) {
    }

    public double method_5858(class_1297 other) {
        return 0.0;
    }

    public double method_5707(class_243 pos) {
        return 0.0;
    }

    public class_238 method_5829() {
        return null;
    }

    public float method_17682() {
        return 0.0f;
    }

    public void method_18382() {
    }

    public class_5819 method_59922() {
        return null;
    }

    public boolean method_5805() {
        return false;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5655() {
        return false;
    }

    public void method_5684(boolean invulnerable) {
    }

    public void method_5875(boolean noGravity) {
    }

    public void method_30229() {
    }

    public boolean method_30230() {
        return false;
    }

    public void method_32317(int ticksFrozen) {
    }

    public void method_5646() {
    }

    public void method_5855(int airSupply) {
    }

    public int method_5748() {
        return 0;
    }

    public void method_38785() {
    }

    public class_8109 method_48923() {
        return null;
    }

    public class_268 method_5781() {
        return null;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_1542 method_5775(class_1799 stack) {
        return null;
    }

    public void method_31472() {
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5680(class_3222 player) {
        return true;
    }

    public void method_5773() {
    }

    protected void method_5852() {
    }
}
