// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.Component (intermediary class_2561).
package net.minecraft;

public interface class_2561 extends com.mojang.brigadier.Message {
    static class_5250 method_43470(String text) {
        return new class_5250(class_5250.Kind.LITERAL, text, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(class_5250.Kind.TRANSLATABLE, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(class_5250.Kind.TRANSLATABLE, key, args);
    }

    static class_5250 method_43472(String name) {
        return new class_5250(class_5250.Kind.KEYBIND, name, new Object[0]);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    /** A copy as plain text (the stand-in keeps what it shows). */
    default class_5250 method_27661() {
        return method_43470(getString());
    }

    /**
     * Keeps only the plain string, given by toString, where Minecraft's ordered text feeds styled
     * characters to a sink.
     */
    default class_5481 method_30937() {
        String text = getString();
        return new class_5481() {
            @Override
            public String toString() {
                return text;
            }
        };
    }
}
