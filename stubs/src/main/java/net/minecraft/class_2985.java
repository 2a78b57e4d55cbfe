// Stand-in for Minecraft 1.21.1 net.minecraft.server.PlayerAdvancements (intermediary class_2985).
package net.minecraft;

public class class_2985 {
    public class_167 method_12882(class_8779 advancement) {
        return null;
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        return false;
    }

    public boolean method_12883(class_8779 advancement, String criterion) {
        return false;
    }
}
