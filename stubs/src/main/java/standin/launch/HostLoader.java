// Stand-in for Fabric Loader's transforming class loader: the game and the mods are loaded through
// it, so every mixin is applied as their classes are defined.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.spongepowered.asm.mixin.MixinEnvironment;

public final class HostLoader extends ClassLoader {

    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "com.llamalad7.mixinextras.", "org.objectweb.asm.", "standin.launch.", "com.google.gson.", "io.netty.",
            "org.apache.logging.", "it.unimi.dsi.", "org.joml.", "org.jetbrains.", "org.intellij.", "org.junit.",
            "org.lwjgl.", "org.w3c.", "org.xml."};

    static {
        registerAsParallelCapable();
    }

    public HostLoader(ClassLoader parent) {
        super("host", parent);
    }

    static byte[] rawBytes(String name) throws IOException {
        try (InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (parentFirst(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private static boolean parentFirst(String name) {
        if (name.startsWith("org.spongepowered.asm.synthetic.")) return false;
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes;
        try {
            if (name.startsWith("org.spongepowered.asm.synthetic.")) {
                bytes = HostService.transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), name);
            } else {
                // Unlike Fabric Loader, which reads game and mod classes from its own list of
                // jars, this loader finds every class other than JDK classes through its parent's
                // class path.
                URL url = getParent().getResource(name.replace('.', '/') + ".class");
                if (url == null) throw new ClassNotFoundException(name);
                if ("jrt".equals(url.getProtocol())) return getParent().loadClass(name);
                bytes = HostService.transformer.transformClassBytes(name, name, rawBytes(name));
            }
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        if (bytes == null) throw new ClassNotFoundException(name);
        return defineClass(name, bytes, 0, bytes.length);
    }
}
