// Stand-in for Minecraft 1.21.1 net.minecraft.util.thread.ReentrantBlockableEventLoop (intermediary class_4093).
package net.minecraft;

public abstract class class_4093<R extends Runnable> extends class_1255<R> {
}
