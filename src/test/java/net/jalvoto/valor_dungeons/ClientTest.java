/*
 * Drives the game through Play.run scripts of console lines and asserts on the text output, mostly
 * lines tagged "[Steve]" for sounds, titles, views, renders and input. duo builds the common
 * prelude of two players on one run, and with sets a System property for one run only. c1 instead
 * boots the game and then reads the mod's classes reflectively through the loader returned by
 * Launch.loader().
 */
package net.jalvoto.valor_dungeons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.launch.Launch;

/** The client side as the local player (the first to join) sees and hears it: jobs C1-C10. */
class ClientTest {

    /**
     * The trailing space lets callers append a subcommand directly, as in DEV + "run start".
     */
    private static final String DEV = "/valor dev dungeon ";

    /** Steve (the local player) and Alex on a run; then the lines. */
    private static String duo(Path world, String... lines) throws Exception {
        // Order matters: Steve is opped before any dev command, and "player Steve" makes Steve act
        // again after Alex joins, so the run is started by Steve and Alex is added to it.
        String[] start = {"join Steve", "op Steve", "join Alex", "player Steve", DEV + "run start", DEV + "roster join Alex"};
        // One extra slot holds the closing stop; with 6 prelude lines and 3 caller lines the array
        // has 10 entries and stop sits at index 9.
        String[] all = new String[start.length + lines.length + 1];
        System.arraycopy(start, 0, all, 0, start.length);
        System.arraycopy(lines, 0, all, start.length, lines.length);
        all[all.length - 1] = "stop";
        return Play.run(world, all);
    }

    /** Starts with a System property set, cleared after. */
    private static String with(String key, String value, Path world, String... lines) throws Exception {
        // Set before the run starts, so it is already visible to everything the game reads during
        // start-up.
        System.setProperty(key, value);
        try {
            return Play.run(world, lines);
        } finally {
            // Cleared in finally so a failing run does not leave the property set for later tests
            // in the same JVM.
            System.clearProperty(key);
        }
    }

    @Test
    void c1PortalsDrawnTranslucent(@TempDir Path world) throws Exception {
        // A bare start-and-stop run must log no Exception before the reflective checks below
        // begin.
        assertFalse(Play.run(world, "stop").contains("Exception"));
        ClassLoader game = Launch.loader();
        // Loading through the same loader matters: getMethod("portalFor", types) only matches if
        // DungeonType comes from the loader that defined BlockRegistry.
        Class<?> types = Class.forName("net.jalvoto.valor_dungeons.dungeon.DungeonType", true, game);
        Class<?> map = Class.forName("net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap", true, game);
        // INSTANCE is a static field, so get takes null.
        Object layers = map.getField("INSTANCE").get(null);
        for (Object type : types.getEnumConstants()) {
            Object portal = Class.forName("net.jalvoto.valor_dungeons.registry.BlockRegistry", true, game)
                    .getMethod("portalFor", types).invoke(null, type);
            // The enum constant is the assertion message, so a failure names the dungeon whose
            // portal is on the wrong layer.
            assertEquals("translucent", String.valueOf(map.getMethod("layerOf", Class.forName("net.minecraft.class_2248", true, game))
                    .invoke(layers, portal)), type.toString());
        }
    }

    @Test
    void c2MusicFadesRampTheVolume(@TempDir Path world) throws Exception {
        // Enters as an operator, walks to the keeper and wakes it, then waits 260 ticks so the
        // ambience can fade out and the boss track can start.
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre", "wait 40", DEV + "tp keeper",
                DEV + "keeper wake", "wait 260", "stop");
        String amb = "[Steve] sound volume: valor_dungeons:music.danse_macabre_ambience (music) volume ";
        assertTrue(out.contains("[Steve] sound: valor_dungeons:music.danse_macabre_ambience (music) volume 1.00"), out);
        // split with limit -1 yields one more piece than there are matches, so more than 8 pieces
        // means at least 8 volume changes for the ambience: a stepped fade rather than a cut.
        assertTrue(out.split(java.util.regex.Pattern.quote(amb), -1).length > 8, "the fade to silence ramps down");
        assertTrue(out.contains("[Steve] sound stopped: valor_dungeons:music.danse_macabre_ambience (music)"), out);
        assertTrue(out.contains("[Steve] sound: valor_dungeons:music.danse_macabre_boss (music) volume 1.00"), out);
    }

    @Test
    void c3KeptSoulIsHeldThenLetGo(@TempDir Path world) throws Exception {
        // Steve falls to 100 damage and is kept; "look 100 0" moves the mouse while kept, and run
        // release lets him go five ticks before stop.
        String out = duo(world, "hurt 100", "wait 2", "look 100 0", "wait 60", DEV + "run release", "wait 5");
        assertTrue(out.contains("[Steve] view: off the player's eye by"), "the camera is held where the body fell");
        assertTrue(out.contains("[Steve] mouse: moved, the view does not turn"), out);
        assertTrue(out.contains("[Steve] title: You have fallen. The dungeon keeps you."), out);
        // indexOf is -1 for a missing line, so this fails both when the view never returns to the
        // eye and when it returns before it was moved off.
        assertTrue(out.indexOf("[Steve] view: back on the player's eye") > out.indexOf("off the player's eye"), "then eased");
        // The pattern accepts ambience volumes 0.00 to 0.39 (0. then a digit 0 to 3 and one more
        // digit); (?s) lets .* cross newlines.
        assertTrue(out.matches("(?s).*\\[Steve] sound volume: valor_dungeons:music.danse_macabre_ambience \\(music\\) volume 0\\.[0-3]\\d.*"), "ducked");
        assertTrue(out.contains("[Steve] title: The dance lets you go."), out);
    }

    @Test
    void c4SpectreVisionGradesAndVignettes(@TempDir Path world) throws Exception {
        String out = duo(world, "hurt 100", "wait 70");
        assertTrue(out.contains("[Steve] post chain: loaded valor_dungeons:shaders/post/spectre.json"), out);
        assertTrue(out.contains("[Steve] post chain: color_convolve RedMatrix 0.55 0.25 0.20") && out.contains("Strength 0.35"), out);
        assertTrue(out.contains("[Steve] hud: draws valor_dungeons:spectre_vignette over 0 0 427x240"), out);
        // While kept, the gamma reported after the brightness lift is 1.00.
        assertTrue(out.contains("[Steve] brightness: gamma 1.00"), "the brightness lift");
    }

    @Test
    void c5SpectralHearingThroughSoundPhysicsOrOpenAl(@TempDir Path world) throws Exception {
        // With sound physics present, the kept player's ambience goes through its filters rather
        // than through the game's own sound handling.
        String out = duo(world, "hurt 100", "wait 70");
        assertTrue(out.contains("[Steve] sound physics: valor_dungeons:music.danse_macabre_ambience: direct gain 0.50 cutoff 0.03,"
                + " reverb send 1.00 cutoff 0.25"), out);
        // Second run in subfolder b with sound_physics_remastered named in the property; it waits
        // 300 ticks kept and 100 after release so both hearing states are logged.
        out = with("standin.absent", "sound_physics_remastered", world.resolve("b"), "join Steve", "op Steve", "join Alex",
                "player Steve", DEV + "run start", DEV + "roster join Alex", "wait 40", "hurt 100", "wait 300", DEV + "run release",
                "wait 100", "stop");
        // substring throws if either marker is missing, so this fails as an exception rather than
        // an assertion.
        String kept = out.substring(out.indexOf("> hurt 100"), out.indexOf("> " + DEV + "run release"));
        // "level 0.0" is matched as a prefix, so any level from 0.00 to 0.09 passes.
        assertTrue(kept.contains("[Steve] hearing: level 0.0") && kept.contains(", treble 0.00"), "OpenAL's EFX: quieter and duller");
        assertTrue(out.substring(out.indexOf("> " + DEV + "run release")).contains(", treble 0.06"), "full again once released");
        // In this second run there must be neither an EFX setup failure nor any sound physics line
        // anywhere in the output.
        assertFalse(out.contains("Could not set up EFX") || out.contains("sound physics:"), out);
    }

    @Test
    void c6SoulDriftRisesRollsAndKeepsItsPace(@TempDir Path world) throws Exception {
        // Fallen Steve looks, scrolls the wheel, moves forward with jump, then lists entities
        // within 1 block so his final position can be read.
        String out = duo(world, "hurt 100", "wait 60", "look 100 0", "scroll 3", "wait 30", "move 1 0 jump", "wait 20", "entities 1");
        assertTrue(out.contains("[Steve] motion: moving from 263.50 65.90 23.50") && out.contains("[Steve] motion: at rest at 263.50 66.75"), out);
        // Captures Steve's x and y from the entity listing: x must drop from 263.50 to below 260
        // and y rise above 68 from the resting 66.75.
        java.util.regex.Matcher at = java.util.regex.Pattern.compile("  Steve at ([\\d.]+) ([\\d.]+) ").matcher(out);
        assertTrue(at.find() && Double.parseDouble(at.group(1)) < 260 && Double.parseDouble(at.group(2)) > 68, "glides forward and rises");
        assertTrue(out.contains("[Steve] mouse: turned to yaw 105.0") && out.contains("[Steve] view: rolls 0.79 degrees"), out);
        assertTrue(out.contains("[Steve] view: level again"), out);
        // Three wheel steps still leave the flying speed at 0.050, so the drift keeps one pace.
        assertTrue(out.contains("[Steve] mouse: wheel turned, flying speed stays 0.050"), out);
        assertTrue(out.contains("[Steve] sound: minecraft:item.elytra.flying (players)"), "the wind");
    }

    @Test
    void c7ReactiveMusicYieldsOrIsBlacklisted(@TempDir Path world) throws Exception {
        // With a songpack entry for the dungeon's dimension, Reactive Music plays that song and
        // the mod's own tracks must never start.
        String out = with("standin.reactivemusic.songpack", "DIM=valor_dungeons:danse_macabre", world, "join Steve", "op Steve",
                "/dungeon enter danse_macabre", "wait 40", DEV + "tp keeper", DEV + "keeper wake", "wait 300", "stop");
        assertTrue(out.contains("[Steve] reactive music: plays its songpack's DIM=valor_dungeons:danse_macabre song"), out);
        assertFalse(out.contains("[Steve] sound: valor_dungeons:music.danse_macabre"), "the dungeon's tracks yield");
        assertTrue(out.contains("[Steve] reactive music: stream level 0.5"), "its stream follows the fade");
        assertTrue(out.contains("[Steve] reactive music: keeps a song queued to play"), "the fight");
        // The second run, in a fresh folder b without the property, must leave Reactive Music
        // silent in the dungeon dimension.
        out = Play.run(world.resolve("b"), "join Steve", "op Steve", "/dungeon enter danse_macabre", "wait 40", "stop");
        assertTrue(out.contains("[Steve] reactive music: silent in valor_dungeons:danse_macabre (blacklisted)"), out);
    }

    @Test
    void c8KeySocketsShowEarnedKeys(@TempDir Path world) throws Exception {
        // Hovers each key socket and clicks the first on the inventory screen; the coordinates are
        // screen positions of the Keys widget.
        String out = Play.run(world, "join Steve", "op Steve", DEV + "key grant", "wait 1", "screen inventory", "hover 110 50",
                "hover 110 70", "click 110 50", "stop");
        assertTrue(out.contains("[Steve] click: 110 50 inside the screen"), "a click on a socket drops nothing");
        // The widget rectangle and the REI exclusion zone must be identical, 26x68 at 99, 37.
        assertTrue(out.contains("  widget: Keys at [99, 37 26x68]") && out.contains("  REI exclusion zone: Rectangle[99, 37 26x68]"), out);
        // The newline right after the position requires that nothing follows, so the earned key is
        // drawn with no shader colour.
        assertTrue(out.contains("[Steve] screen: draws valor_dungeons:danse_macabre_key at 107 45\n"), "earned: full");
        // The unearned key is drawn black at 0.60 alpha, a darkened silhouette.
        assertTrue(out.contains("[Steve] screen: draws valor_dungeons:duat_key at 107 63 in shader colour 0.00 0.00 0.00 0.60"), out);
        assertTrue(out.contains("[Steve] tooltip: [Key of the Danse Macabre, The dance has heard you.]"), out);
        assertTrue(out.contains("[Steve] tooltip: [Key of the Duat, No door opens to it. Not yet.]"), out);
    }

    @Test
    void c9SpectresDrawnAsSouls(@TempDir Path world) throws Exception {
        // Alex falls while Steve watches; two ticks later Steve's client draws Alex as a flat soul
        // quad.
        String out = duo(world, "player Alex", "hurt 100", "wait 2");
        assertTrue(out.contains("[Steve] render: Alex as its own model"), out);
        assertTrue(out.contains("[Steve] render: Alex as 1 quad(s) of valor_dungeons:item/danse_macabre_soul"), out);
    }

    @Test
    void c10NoVanillaMusicInDungeons(@TempDir Path world) throws Exception {
        // Waiting 105 ticks lets the game's music start before entering, so its stop can be
        // checked to come after the enter command.
        String out = Play.run(world, "join Steve", "op Steve", "wait 105", "/dungeon enter danse_macabre", "wait 2", "stop");
        assertTrue(out.contains("[Steve] sound: minecraft:music.game (music) volume 1.00"), out);
        assertTrue(out.indexOf("[Steve] sound stopped: minecraft:music.game (music)") > out.indexOf("> /dungeon enter"), out);
    }
}
