// Stand-in for Minecraft 1.21.1 net.minecraft.world.scores.Team (intermediary class_270).
package net.minecraft;

public abstract class class_270 {
    public abstract class_272 method_1200();

    public enum class_272 {
        field_1442, // ALWAYS
        field_1444, // HIDE_FOR_OTHER_TEAMS
        field_1446  // HIDE_FOR_OWN_TEAM
    }
}
