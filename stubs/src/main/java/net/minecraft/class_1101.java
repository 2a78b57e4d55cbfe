// Stand-in for Minecraft 1.21.1 net.minecraft.client.resources.sounds.AbstractTickableSoundInstance (intermediary class_1101).
package net.minecraft;

public abstract class class_1101 extends class_1102 implements class_1117 {
    private boolean field_18935;

    protected class_1101(class_3414 sound, class_3419 source, class_5819 random) {
        super(sound, source, random);
    }

    @Override
    public boolean method_4793() {
        return field_18935;
    }

    protected final void method_24876() {
        this.field_18935 = true;
    }
}
