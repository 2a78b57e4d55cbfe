// Stand-in for Minecraft 1.21.1 net.minecraft.commands.arguments.selector.EntitySelector (intermediary class_2300).
package net.minecraft;

public class class_2300 {
}
