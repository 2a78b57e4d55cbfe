// Stand-in for Minecraft 1.21.1 net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager (intermediary class_3485).
package net.minecraft;

public class class_3485 {
}
