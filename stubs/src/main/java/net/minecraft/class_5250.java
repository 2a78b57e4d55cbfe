// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.MutableComponent (intermediary class_5250): literal text, a translation key with its arguments, or a key bind name, plus formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_5250 implements class_2561 {
    enum Kind { LITERAL, TRANSLATABLE, KEYBIND }

    private final Kind kind;
    private final String text;
    private final Object[] args;
    private final List<class_124> formatting = new ArrayList<>();

    class_5250(Kind kind, String text, Object[] args) {
        this.kind = kind;
        this.text = text;
        this.args = args;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public String getString() {
        if (kind != Kind.TRANSLATABLE) return text;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 c ? c.getString() : String.valueOf(args[i]);
        }
        String format = class_2477.method_10517().method_48307(text);
        try {
            // Java's String.format fills the arguments here, after %d becomes %s; the game parses
            // the %s and %1$s placeholders with its own parser.
            return String.format(format.replace("%d", "%s"), shown);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }

    @Override
    public String toString() {
        return kind.name().toLowerCase() + "{" + text + (args.length == 0 ? "" : ", args=" + Arrays.toString(args)) + "}";
    }
}
