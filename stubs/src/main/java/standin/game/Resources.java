// Stand-in for the game's resource manager: lists the data files of every loaded mod on the class path.
package standin.game;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

public final class Resources {
    private Resources() {}

    /**
     * Every {@code data/<namespace>/<folder>/**.json} of the loaded mods (and minecraft), by id:
     * namespace and the path below the folder without ".json".
     */
    public static Map<class_2960, JsonElement> json(String folder) {
        Map<class_2960, JsonElement> found = new LinkedHashMap<>();
        ClassLoader loader = Resources.class.getClassLoader();
        try {
            // Only resources of the loaded mods and minecraft on the class path are read here,
            // unlike the game, which also loads data packs from the world's folder.
            for (String namespace : namespaces()) {
                String root = "data/" + namespace + "/" + folder;
                for (URL url : Collections.list(loader.getResources(root))) {
                    for (String name : entries(url)) {
                        if (!name.endsWith(".json")) continue;
                        String path = name.substring(0, name.length() - 5);
                        found.put(class_2960.method_60655(namespace, path), read(loader.getResource(root + "/" + name)));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not list " + folder, e);
        }
        return found;
    }

    /** One JSON resource of the class path, or null. */
    public static JsonElement json(String namespace, String path) {
        URL url = Resources.class.getClassLoader().getResource("data/" + namespace + "/" + path + ".json");
        return url == null ? null : read(url);
    }

    private static Iterable<String> namespaces() {
        java.util.List<String> all = new java.util.ArrayList<>(FabricLoader.getInstance().modIds());
        if (!all.contains("minecraft")) all.add("minecraft");
        return all;
    }

    /** The file names below a folder URL, relative to it, with '/' between folders. */
    private static Iterable<String> entries(URL url) throws IOException, URISyntaxException {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Only folder URLs with the file or jar protocol are listed here. Any other protocol gives
        // no names, so its files are left out of the result.
        if (url.getProtocol().equals("file")) {
            Path dir = Path.of(url.toURI());
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(Files::isRegularFile).forEach(f -> names.add(dir.relativize(f).toString().replace('\\', '/')));
            }
        } else if (url.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) url.openConnection();
            String prefix = connection.getEntryName() + "/";
            JarFile jar = connection.getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith(prefix) && !name.endsWith("/")) names.add(name.substring(prefix.length()));
            }
        }
        return names;
    }

    private static JsonElement read(URL url) {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
