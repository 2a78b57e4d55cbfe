// Stand-in for Minecraft 1.21.1 net.minecraft.advancements.AdvancementNode (intermediary class_8781).
package net.minecraft;

public class class_8781 {
    private final class_8779 holder;

    public class_8781(class_8779 holder) {
        this.holder = holder;
    }

    public class_8779 method_53649() {
        return holder;
    }
}
