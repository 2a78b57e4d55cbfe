// Stand-in for Minecraft 1.21.1 net.minecraft.util.FormattedCharSequence (intermediary class_5481).
package net.minecraft;

/** Text laid out for drawing; the stand-in's toString is the text. */
public interface class_5481 {
}
