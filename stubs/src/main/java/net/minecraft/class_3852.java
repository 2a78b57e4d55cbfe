// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.npc.VillagerProfession (intermediary class_3852).
package net.minecraft;

public record class_3852() {
    public static final class_3852 field_17055 = new class_3852();
}
