// Stand-in for Minecraft 1.21.1 net.minecraft.world.scores.Scoreboard (intermediary class_269).
package net.minecraft;

import java.util.function.Consumer;

public class class_269 {
    public void method_1162(class_274 criteria, class_9015 holder, Consumer<class_9014> action) {
    }
}
