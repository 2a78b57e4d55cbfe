// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.StructureSet (intermediary class_7059):
// the structures of a set with their weights, and where the set's starts may be (a random spread).
package net.minecraft;

import java.util.List;

import standin.world.SpreadPlacement;

public record class_7059(List<class_6880<class_3195>> structures, List<Integer> weights, SpreadPlacement placement) {
}
