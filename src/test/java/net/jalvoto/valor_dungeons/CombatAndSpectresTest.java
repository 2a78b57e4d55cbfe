package net.jalvoto.valor_dungeons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fights, deaths and spectres from the console: keeper, souls, scaling, spectres and what they keep. */
class CombatAndSpectresTest {

    private static final String DEV = "/valor dev dungeon ";

    /** Steve enters a solo run as an operator, Alex joins it; then the lines. */
    private static String duo(Path world, String... lines) throws Exception {
        String[] all = new String[lines.length + 6];
        String[] start = {"join Alex", "join Steve", "op Steve", "/dungeon enter danse_macabre", DEV + "roster join Alex"};
        System.arraycopy(start, 0, all, 0, 5);
        System.arraycopy(lines, 0, all, 5, lines.length);
        all[all.length - 1] = "stop";
        return Play.run(world, all);
    }

    @Test
    void keeperFallsAndTheRoomIsCleared(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "op Steve", DEV + "keeper kill", "/dungeon enter danse_macabre",
                DEV + "tp keeper", DEV + "keeper", DEV + "keeper wake", DEV + "keeper kill", DEV + "keeper", "wait 40",
                DEV + "clear", "stop");
        assertTrue(out.contains("[Steve] chat: Not in a dungeon. Try: run start"), "refused outside a dungeon");
        assertTrue(out.contains("[Steve] chat: Keeper of slot 0: valor_mobs:executioner"), out);
        assertTrue(out.contains("Keeper woken") || out.contains("Keeper not waiting"), out);
        assertTrue(out.contains("valor_mobs:executioner died, killed by Steve"), out);
        assertTrue(out.contains("[Steve] chat: Keeper killed, credited to Steve"), out);
        assertTrue(out.contains("[Steve] advancement made: valor_dungeons:questline/danse_macabre/the_keeper"), out);
        assertTrue(out.contains("[Steve] chat: Keeper of slot 0: dead"), out);
        assertTrue(out.contains("[Steve] action bar: The Danse Macabre gives up 4 souls."), out);
        assertTrue(out.matches("(?s).*\\[Steve] chat: Killed \\d+ watch mob\\(s\\) in cathedral, credited to Steve.*"), out);
    }

    @Test
    void watchMobsKilledByAPlayerDropSouls(@TempDir Path world) throws Exception {
        // A party of five makes a sentinel's chance 5 x 0.2: one soul each, always.
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre", DEV + "roster add a",
                DEV + "roster add b", DEV + "roster add c", DEV + "roster add d", DEV + "tp keeper", DEV + "clear", "stop");
        assertTrue(out.contains("minecraft:wither_skeleton died, killed by Steve"), out);
        assertTrue(out.contains("Dropped 1 valor_dungeons:danse_macabre_soul"), out);
    }

    @Test
    void aSecondMemberScalesTheWatch(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre", DEV + "tp keeper",
                DEV + "keeper", DEV + "roster add Bob", DEV + "keeper", "stop");
        assertTrue(out.contains("hp: 20/20"), out);
        assertTrue(out.contains("hp: 40/40"), "the keeper's max health doubles for one companion");
    }

    @Test
    void theFallenStayAsSpectresUntilTheLastDies(@TempDir Path world) throws Exception {
        String out = duo(world, "player Alex", "hurt 100", "/dungeon where", "player Steve", "hurt 100", "wait 25");
        assertTrue(out.contains("[Alex] payload: SoulPayload[kind=0, dungeon=danse_macabre"), out);
        assertTrue(out.contains("[Alex] game mode: spectator"), out);
        assertTrue(out.contains("[Alex] chat: Slot 0, party of 2, 1 fallen (you)"), out);
        assertTrue(out.contains("Steve died"), "the last of the living dies for real");
        assertTrue(out.contains("[Alex] hurt: 20.0 damage (valor_dungeons:let_go)") && out.contains("Alex died"), out);
        assertTrue(out.contains("[Steve] respawn: minecraft:overworld") && out.contains("[Alex] game mode: survival"), out);
    }

    @Test
    void spectreRulesHold(@TempDir Path world) throws Exception {
        String out = duo(world, "player Alex", "hurt 100", "attack Steve", "player Steve", "attack Alex", "stop");
        assertTrue(out.contains("[Alex] body: 0.50 x 0.50, eyes at 0.25"), "soul-sized");
        assertFalse(out.contains("passes through walls"), "walls stay solid");
        assertTrue(out.contains("[Alex] action bar: Your hands pass through. You cannot touch it."), "no camera switch");
        assertFalse(out.contains("[Alex] camera:"), out);
        assertTrue(out.contains("[Steve] hit: Alex: no damage"), "no friendly fire");
    }

    @Test
    void devSpectreKeepsFallsAndRestores(@TempDir Path world) throws Exception {
        String out = duo(world, DEV + "spectre Alex", DEV + "spectre Steve", DEV + "spectre undo Alex",
                DEV + "spectre fall Alex");
        assertTrue(out.contains("Steve: the last of the living on the run"), out);
        assertTrue(out.contains("[Steve] chat: Alex: kept as spectre"), out);
        assertTrue(out.contains("[Steve] chat: Alex: restored to living"), out);
        assertTrue(out.contains("[Steve] chat: Alex: kept (death sequence played)"), out);
    }

    @Test
    void aDeathInADungeonKeepsWhatWasCarried(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "op Steve", "give valor_dungeons:danse_macabre_soul 2", "hurt 100", "wait 25",
                "/dungeon enter danse_macabre", "give valor_dungeons:danse_macabre_soul 3", "hurt 100", "wait 25", "inventory", "stop");
        assertTrue(out.contains("Dropped 2 valor_dungeons:danse_macabre_soul"), "outside a dungeon the inventory drops");
        assertFalse(out.contains("Dropped 3 valor_dungeons:danse_macabre_soul"), out);
        assertTrue(out.matches("(?s).*wait 25.*wait 25.*\\n  3 valor_dungeons:danse_macabre_soul\\n.*"), "restored on respawn");
    }

    @Test
    void trinketsAreKeptInADungeon(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "op Steve", "give valor_dungeons:danse_macabre_soul", "/trinkets equip", "hurt 100",
                "wait 25", "/dungeon enter danse_macabre", "give valor_dungeons:danse_macabre_soul 2", "/trinkets equip", "hurt 100",
                "stop");
        assertTrue(out.contains("Trinkets: 1 valor_dungeons:danse_macabre_soul in chest/necklace: DROP"), out);
        assertTrue(out.contains("Trinkets: 2 valor_dungeons:danse_macabre_soul in chest/necklace: KEEP"), out);
    }

    /** Watch mobs have no AI here, so one is made to hit another through the game's own classes. */
    @Test
    void watchMobsDoNotHurtOneAnother(@TempDir Path world) throws Exception {
        Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre", "/valor dev dungeon tp keeper", "stop");
        ClassLoader game = standin.launch.Launch.loader();
        Object server = game.loadClass("standin.game.Game").getMethod("server").invoke(null);
        Object dungeon = null;
        for (Object level : (Iterable<?>) server.getClass().getMethod("method_3738").invoke(server)) {
            Object key = level.getClass().getMethod("method_27983").invoke(level);
            if (key.getClass().getMethod("method_29177").invoke(key).toString().endsWith("danse_macabre")) dungeon = level;
        }
        Class<?> mob = game.loadClass("net.minecraft.class_1308");
        java.util.List<Object> watch = new java.util.ArrayList<>();
        for (Object e : (Iterable<?>) dungeon.getClass().getMethod("entities").invoke(dungeon)) {
            if (mob.isInstance(e) && ((java.util.Set<?>) mob.getMethod("method_5752").invoke(e)).contains("valor_dungeons.watch")
                    && !((java.util.Set<?>) mob.getMethod("method_5752").invoke(e)).contains("valor_dungeons.keeper")) watch.add(e);
        }
        assertTrue(watch.size() >= 2, "two watch mobs near the keeper");
        Object sources = mob.getMethod("method_48923").invoke(watch.get(1));
        Object hit = sources.getClass().getMethod("method_48812", game.loadClass("net.minecraft.class_1309")).invoke(sources, watch.get(1));
        mob.getMethod("method_5684", boolean.class).invoke(watch.get(0), false);
        Object hurt = mob.getMethod("method_5643", game.loadClass("net.minecraft.class_1282"), float.class).invoke(watch.get(0), hit, 4.0f);
        assertEquals(false, hurt, "the truce cancels the hit");
        assertEquals(mob.getMethod("method_6063").invoke(watch.get(0)), mob.getMethod("method_6032").invoke(watch.get(0)));
        mob.getMethod("method_5980", game.loadClass("net.minecraft.class_1309")).invoke(watch.get(0), watch.get(1));
        assertNull(mob.getMethod("method_5968").invoke(watch.get(0)), "nor take each other as targets");
    }
}
