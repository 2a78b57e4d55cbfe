// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.EffectInstance (intermediary class_280): a
// post program with its uniforms and their values; no GL program.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class class_280 implements AutoCloseable {
    private static final class_278 DUMMY = new class_278();

    private final String name;
    private final Map<String, class_284> uniforms = new LinkedHashMap<>();

    /** Host: a program named as its json (shaders/program/NAME.json). */
    public class_280(String name) {
        this.name = name;
    }

    @Nullable
    public class_284 method_1271(String name) {
        return uniforms.get(name);
    }

    public class_278 method_1275(String name) {
        class_284 uniform = uniforms.get(name);
        return uniform == null ? DUMMY : uniform;
    }

    /** Host: a uniform the program declares. */
    public void declare(class_284 uniform) {
        uniforms.put(uniform.name(), uniform);
    }

    /** Host: the declared uniforms, in order. */
    public java.util.Collection<class_284> uniforms() {
        return uniforms.values();
    }

    /** Host (getName). */
    public String name() {
        return name;
    }

    @Override
    public void close() {
    }
}
