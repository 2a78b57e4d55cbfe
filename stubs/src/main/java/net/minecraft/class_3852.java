// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.npc.VillagerProfession (intermediary class_3852): a named profession.
package net.minecraft;

public record class_3852(String name) {
    public static final class_3852 field_17055 = new class_3852("cleric");
}
