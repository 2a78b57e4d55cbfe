// Stand-in for Minecraft 1.21.1 net.minecraft.client.resources.sounds.AbstractSoundInstance (intermediary class_1102).
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_2960 field_5448;
    protected final class_3419 field_5447;
    private final class_5819 random;
    protected float field_5442 = 1.0F;
    protected float field_5441 = 1.0F;
    protected boolean field_5446;
    protected int field_5451;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected boolean field_18936;

    protected class_1102(class_3414 sound, class_3419 source, class_5819 random) {
        this(sound.method_14833(), source, random);
    }

    protected class_1102(class_2960 location, class_3419 source, class_5819 random) {
        this.field_5448 = location;
        this.field_5447 = source;
        this.random = random;
    }

    @Override
    public class_2960 method_4775() {
        return field_5448;
    }

    @Override
    public class_3419 method_4774() {
        return field_5447;
    }

    /**
     * Returns the field as set, unlike Minecraft, which multiplies volume and pitch by values
     * sampled from the resolved sound.
     */
    @Override
    public float method_4781() {
        return field_5442;
    }

    @Override
    public float method_4782() {
        return field_5441;
    }
}
