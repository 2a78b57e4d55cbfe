// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.StructureSet (intermediary class_7059).
package net.minecraft;

import java.util.List;

public record class_7059(List<class_6880<class_3195>> structures) {
}
