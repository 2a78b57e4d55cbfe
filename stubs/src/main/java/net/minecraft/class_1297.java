// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.Entity (intermediary class_1297).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class class_1297 implements class_9015 {
    private final Set<String> tags = new HashSet<>();
    protected UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private class_1937 level;
    private double x, y, z;
    private float yRot, xRot;
    private class_243 deltaMovement = class_243.field_1353;
    private boolean invulnerable, noGravity, removed;
    private int airSupply = 300;
    private int portalCooldown;
    private class_4048 dimensions;
    private final class_5819 random = class_5819.method_43049(uuid.getLeastSignificantBits());

    /** noPhysics: passes through blocks (a spectator's tick sets it). */
    public boolean field_5960;

    protected class_1297(class_1299<?> type, class_1937 level) {
        standin.world.DamageTypes.register();
        this.type = type;
        this.level = level;
        this.dimensions = type == null ? class_4048.method_18384(0.6f, 1.8f) : type.method_18386();
    }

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
        return type;
    }

    public class_1937 method_37908() {
        return level;
    }

    /** Host: moves the entity into another level (teleports do this). */
    public void setLevel(class_1937 level) {
        this.level = level;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public class_243 method_33571() {
        return new class_243(x, y + dimensions.eyeHeight(), z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23323(double scale) {
        return y + dimensions.height() * scale;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public float method_36454() {
        return yRot;
    }

    public float method_36455() {
        return xRot;
    }

    public void method_5636(float yBodyRot) {
    }

    public void method_5847(float yHeadRot) {
    }

    public void method_5725(class_2338 pos, float yRot, float xRot) {
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yRot, xRot);
    }

    public void method_5808(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void method_24203(double x, double y, double z) {
        method_5808(x, y, z, yRot, xRot);
    }

    public void method_18799(class_243 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public class_243 method_18798() {
        return deltaMovement;
    }

    /** push(x, y, z): adds to the movement. */
    public void method_5762(double x, double y, double z) {
        deltaMovement = deltaMovement.method_1031(x, y, z);
    }

    /** push(Entity): this body and the other push each other apart, each as far as it is pushable. */
    public void method_5697(class_1297 other) {
        // This uses the game's formula but leaves out its rider and vehicle checks, which the game
        // makes before either body is pushed.
        if (other.field_5960 || field_5960) return;
        double dx = other.x - x, dz = other.z - z;
        double far = Math.max(Math.abs(dx), Math.abs(dz));
        if (far < 0.01) return;
        far = Math.sqrt(far);
        double scale = Math.min(1.0, 1.0 / far) * 0.05 / far;
        if (method_5810()) method_5762(-dx * scale, 0.0, -dz * scale);
        if (other.method_5810()) other.method_5762(dx * scale, 0.0, dz * scale);
    }

    public double method_5858(class_1297 other) {
        return method_5707(other.method_19538());
    }

    public double method_5707(class_243 pos) {
        double dx = x - pos.field_1352, dy = y - pos.field_1351, dz = z - pos.field_1350;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_238 method_5829() {
        return dimensions.method_30757(method_19538());
    }

    public float method_17682() {
        return dimensions.height();
    }

    /** Entity's own size for a pose; Player overrides it. */
    protected class_4048 dimensionsNow() {
        return type == null ? dimensions : type.method_18386();
    }

    public void method_18382() {
        dimensions = dimensionsNow();
    }

    public class_5819 method_59922() {
        return random;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5655() {
        return invulnerable;
    }

    public void method_5684(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void method_30229() {
        portalCooldown = 300;
    }

    public boolean method_30230() {
        return portalCooldown > 0;
    }

    /**
     * This stub ignores the count; the game's setTicksFrozen stores it in the entity's synced
     * data.
     */
    public void method_32317(int ticksFrozen) {
    }

    public void method_5646() {
    }

    public void method_5855(int airSupply) {
        this.airSupply = airSupply;
    }

    public int method_5748() {
        return 300;
    }

    public void method_38785() {
    }

    public class_8109 method_48923() {
        return new class_8109(level.method_30349());
    }

    /** Invulnerable to a source unless its type is in minecraft:bypasses_invulnerability. */
    public boolean method_5679(class_1282 source) {
        // Only removal and the bypass tag count here; the game's isInvulnerableTo also lets
        // creative players' damage through and covers fire-immune and fall-immune cases.
        return removed || invulnerable && !source.inTag("minecraft:bypasses_invulnerability");
    }

    public class_268 method_5781() {
        return null;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || level == null) return null;
        System.out.println(String.format("Dropped %s at %.1f %.1f %.1f", stack, x, y, z));
        class_1542 item = new class_1542(level, x, y, z, stack);
        level.method_8649(item);
        return item;
    }

    public void method_31472() {
        removed = true;
        if (level != null) level.removeEntity(this);
    }

    /** Host: whether the entity has been removed from its level. */
    public boolean isRemoved() {
        return removed;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5680(class_3222 player) {
        return true;
    }

    public int field_6012;

    /**
     * The flag is dropped here; the game's setSprinting sets the shared sprinting flag.
     */
    public void method_5728(boolean sprinting) {
    }

    /**
     * Moves by the vector (no collision in the stand-in), then the blocks it is now inside act on it; with
     * noPhysics it only takes the new position.
     */
    public void method_5784(class_1313 type, class_243 movement) {
        method_24203(x + movement.field_1352, y + movement.field_1351, z + movement.field_1350);
        if (!field_5960) method_5852();
    }

    public boolean method_31481() {
        return removed;
    }

    /** Turns by mouse movement, as the game scales it. */
    public void method_5872(double yRot, double xRot) {
        method_5808(x, y, z, this.yRot + (float) yRot * 0.15F, class_3532.method_15363(this.xRot + (float) xRot * 0.15F, -90.0F, 90.0F));
    }

    public void method_5773() {
        // In the game the level raises tickCount before it calls tick; this stub raises it inside
        // tick itself.
        field_6012++;
        if (portalCooldown > 0) portalCooldown--;
        // Checking blocks on every tick is this stub's own step; the game's tick runs baseTick and
        // checks blocks inside move.
        if (!field_5960) method_5852();
    }

    /** checkInsideBlocks: every block inside the entity's box (its loaded chunks) acts on the entity. */
    protected void method_5852() {
        class_238 box = method_5829();
        class_2338 from = class_2338.method_49637(box.field_1323 + 1.0E-7, box.field_1322 + 1.0E-7, box.field_1321 + 1.0E-7);
        class_2338 to = class_2338.method_49637(box.field_1320 - 1.0E-7, box.field_1325 - 1.0E-7, box.field_1324 - 1.0E-7);
        class_1937 in = level;
        if (in == null || !in.hasChunk(from.method_10263() >> 4, from.method_10260() >> 4)
                || !in.hasChunk(to.method_10263() >> 4, to.method_10260() >> 4)) return;
        for (class_2338 pos : class_2338.method_10097(from, to)) {
            // A block that sends the entity elsewhere ends the check here.
            if (!method_5805() || level != in) return;
            in.method_8320(pos).method_26178(in, pos, this);
        }
    }
}
