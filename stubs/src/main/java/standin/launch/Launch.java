// Stand-in for Fabric Loader's launcher: sets up Mixin with every mod's mixin configs, then starts
// the game (standin.game.Game) through a transforming class loader.
package standin.launch;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launch {

    private static HostLoader loader;

    private Launch() {}

    /** The class loader the game and the mods were loaded through (the latest start). */
    public static ClassLoader loader() {
        return loader;
    }

    public static void main(String[] args) throws Exception {
        run(args);
    }

    /** Starts the game on the given arguments (world folder) and returns when it stops. */
    public static synchronized void run(String[] args) throws Exception {
        if (loader == null) setUp();
        else loader = new HostLoader(Launch.class.getClassLoader());
        Class<?> game = Class.forName("standin.game.Game", true, loader);
        // Every mixin target is loaded before the game starts, so a mixin that does not apply stops it.
        MixinEnvironment.getCurrentEnvironment().audit();
        Method main = game.getMethod("main", String[].class);
        main.invoke(null, (Object) args);
    }

    private static void setUp() throws Exception {
        loader = new HostLoader(Launch.class.getClassLoader());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinExtrasBootstrap.init();
        for (URL url : Collections.list(Launch.class.getClassLoader().getResources("fabric.mod.json"))) {
            for (String config : mixinConfigs(url)) Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
    }

    private static Iterable<String> mixinConfigs(URL url) throws IOException {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
            java.util.List<String> configs = new java.util.ArrayList<>();
            if (mod.has("mixins")) {
                for (JsonElement e : mod.getAsJsonArray("mixins")) {
                    configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
                }
            }
            return configs;
        }
    }
}
