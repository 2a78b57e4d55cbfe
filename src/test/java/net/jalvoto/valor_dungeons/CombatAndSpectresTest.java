/*
 * Runs console scripts through Play.run and asserts on the server and player output for keeper
 * fights, soul drops, party scaling of watch mobs, fallen players held as spectres, and what a
 * death in a dungeon keeps. duo puts Steve in a danse_macabre run with Alex added to its roster.
 * spectreRulesHold regenerates slot 0's layout from DungeonSlots.seedFor(0) to aim its use lines
 * at the first loot chest.
 */
package net.jalvoto.valor_dungeons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenDungeon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Fights, deaths and spectres from the console: keeper, souls, scaling, spectres and what they keep. */
class CombatAndSpectresTest {

    private static final String DEV = "/valor dev dungeon ";

    /** Steve enters a solo run as an operator, Alex joins it; then the lines. */
    private static String duo(Path world, String... lines) throws Exception {
        // Five prelude lines, the caller's lines, then stop: lines.length + 6 entries, with the
        // copy counts fixed at 5, so a new prelude line means changing 5 and 6 together.
        String[] all = new String[lines.length + 6];
        String[] start = {"join Alex", "join Steve", "op Steve", "/dungeon enter danse_macabre", DEV + "roster join Alex"};
        System.arraycopy(start, 0, all, 0, 5);
        System.arraycopy(lines, 0, all, 5, lines.length);
        all[all.length - 1] = "stop";
        return Play.run(world, all);
    }

    @Test
    void keeperFallsAndTheRoomIsCleared(@TempDir Path world) throws Exception {
        // The first keeper kill comes before entering and must be refused; the rest enter, reach
        // the keeper, try to push it, wake and kill it, then clear the room after 40 ticks.
        String out = Play.run(world, "join Steve", "op Steve", DEV + "keeper kill", "/dungeon enter danse_macabre",
                DEV + "tp keeper", DEV + "keeper", "push valor_mobs:executioner", DEV + "keeper wake", DEV + "keeper kill", DEV + "keeper", "wait 40",
                DEV + "clear", "stop");
        assertTrue(out.contains("[Steve] chat: Not in a dungeon. Try: run start"), "refused outside a dungeon");
        assertTrue(out.contains("[Steve] chat: Keeper of slot 0: valor_mobs:executioner"), out);
        assertTrue(out.contains("valor_mobs:executioner cannot be pushed"), "held in place");
        // Either reply to keeper wake is accepted.
        assertTrue(out.contains("Keeper woken") || out.contains("Keeper not waiting"), out);
        assertTrue(out.contains("valor_mobs:executioner died, killed by Steve"), out);
        assertTrue(out.contains("[Steve] chat: Keeper killed, credited to Steve"), out);
        assertTrue(out.contains("[Steve] advancement made: valor_dungeons:questline/danse_macabre/the_keeper"), out);
        assertTrue(out.contains("[Steve] chat: Keeper of slot 0: dead"), out);
        // Killing the keeper awards 4 souls in the action bar.
        assertTrue(out.contains("[Steve] action bar: The Danse Macabre gives up 4 souls."), out);
        // Any count of watch mobs killed is accepted, credited to Steve in the cathedral.
        assertTrue(out.matches("(?s).*\\[Steve] chat: Killed \\d+ watch mob\\(s\\) in cathedral, credited to Steve.*"), out);
    }

    @Test
    void watchMobsKilledByAPlayerDropSouls(@TempDir Path world) throws Exception {
        // A party of five makes a sentinel's chance 5 x 0.2: one soul each, always.
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre", DEV + "roster add a",
                DEV + "roster add b", DEV + "roster add c", DEV + "roster add d", DEV + "tp keeper", DEV + "clear", "stop");
        // The clear must credit Steve with the kill, which is what lets the soul drop.
        assertTrue(out.contains("minecraft:wither_skeleton died, killed by Steve"), out);
        assertTrue(out.contains("Dropped 1 valor_dungeons:danse_macabre_soul"), out);
    }

    @Test
    void companionsScaleTheWatch(@TempDir Path world) throws Exception {
        // The same two blows are dealt before and after the three companions join, so their damage
        // can be compared.
        String[] blows = {"mob minecraft:skeleton attack Steve", "mob minecraft:skeleton shoot Steve"};
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre", DEV + "tp keeper", DEV + "keeper",
                DEV + "tp room 1", "wait 5", blows[0], blows[1], DEV + "roster add Bob", DEV + "roster add Cy", DEV + "roster add Di",
                blows[0], blows[1], DEV + "tp keeper", DEV + "keeper", "stop");
        assertTrue(out.contains("hp: 20/20"), out);
        // 20/20 before and 80/80 after three companions: 20 + 3 x 20 = 80.
        assertTrue(out.contains("hp: 80/80"), "the keeper's max health grows by its own for each companion");
        assertTrue(out.contains("[Steve] hurt: 2.0 damage (minecraft:mob_attack)") && out.contains("[Steve] hurt: 4.0 damage (minecraft:arrow)"), out);
        // With Steve and three companions, melee goes from 2.0 to 2.6, that is 2.0 x 1.3.
        assertTrue(out.contains("[Steve] hurt: 2.6 damage (minecraft:mob_attack)"), "a party of four: +30% attack");
        assertTrue(out.contains("[Steve] hurt: 5.0 damage (minecraft:arrow)"), "and arrows");
    }

    @Test
    void theFallenStayAsSpectresUntilTheLastDies(@TempDir Path world) throws Exception {
        // Alex falls first and becomes a spectre; Steve, the last of the living, then falls and
        // the run ends for both after 40 ticks.
        String out = duo(world, "player Alex", "hurt 100", "/dungeon where", "player Steve", "hurt 100", "wait 40");
        assertTrue(out.contains("[Alex] payload: SoulPayload[kind=0, dungeon=danse_macabre"), out);
        assertTrue(out.contains("[Alex] game mode: spectator"), out);
        assertTrue(out.contains("[Alex] chat: Slot 0, party of 2, 1 fallen (you)"), out);
        assertTrue(out.contains("Steve died"), "the last of the living dies for real");
        // The held spectre is killed by the let_go damage once no one living remains.
        assertTrue(out.contains("[Alex] hurt: 20.0 damage (valor_dungeons:let_go)") && out.contains("Alex died"), out);
        // After the run ends, Steve respawns in the overworld and Alex is back in survival.
        assertTrue(out.contains("[Steve] respawn: minecraft:overworld") && out.contains("[Alex] game mode: survival"), out);
    }

    @Test
    void spectreRulesHold(@TempDir Path world) throws Exception {
        // Slot 0's plan is generated from its seed; the chest's local x and z plus the slot origin
        // give world coordinates, and y is used as is.
        LootSpot chest = SkullHavenDungeon.generate(DungeonSlots.seedFor(0)).lootSpots().get(0);
        String use = "use " + (DungeonSlots.originX(0) + chest.x()) + " " + chest.y() + " " + (DungeonSlots.originZ(0) + chest.z());
        // Steve opens the chest alive, then Alex falls and tries to attack, use the chest and
        // spectate a mob and Steve; finally Steve attacks Alex.
        String out = duo(world, DEV + "tp keeper", "wait 5", use, "player Alex", "hurt 100", "attack Steve", use,
                "spectate minecraft:wither_skeleton", "spectate Steve", "player Steve", "attack Alex", "entities 1", "stop");
        // A spectre's body is 0.50 by 0.50 with eyes at 0.25.
        assertTrue(out.contains("[Alex] body: 0.50 x 0.50, eyes at 0.25"), "soul-sized");
        assertFalse(out.contains("passes through walls"), "walls stay solid");
        assertTrue(out.contains("[Alex] action bar: Your hands pass through. You cannot touch it."), "no camera switch");
        assertFalse(out.contains("[Alex] camera:"), out);
        assertTrue(out.contains("[Steve] screen: Chest at") && !out.contains("[Alex] screen:"), "no menus for the dead");
        assertTrue(out.contains("[Alex] action bar: A spectre follows only the living of its own run."), out);
        // Spectating Steve moves Alex to Steve's position instead of switching the camera.
        assertTrue(out.contains("[Alex] teleport: valor_dungeons:danse_macabre 394.5 66.0 359.5"), "follows the living");
        assertTrue(out.contains("[Steve] hit: Alex: no damage"), "no friendly fire");
        // The trailing newline pins the tag list to empty.
        assertTrue(out.contains("  Alex at 394.5 66.0 359.5 tags []\n"), "the living see their dead");
    }

    @Test
    void devSpectreKeepsFallsAndRestores(@TempDir Path world) throws Exception {
        // Alex is kept, Steve is refused as the last living, Alex is restored, then kept again
        // with the death sequence.
        String out = duo(world, DEV + "spectre Alex", DEV + "spectre Steve", DEV + "spectre undo Alex",
                DEV + "spectre fall Alex");
        assertTrue(out.contains("Steve: the last of the living on the run"), out);
        assertTrue(out.contains("[Steve] chat: Alex: kept as spectre"), out);
        assertTrue(out.contains("[Steve] chat: Alex: restored to living"), out);
        assertTrue(out.contains("[Steve] chat: Alex: kept (death sequence played)"), out);
    }

    @Test
    void aDeathInADungeonKeepsWhatWasCarried(@TempDir Path world) throws Exception {
        // Two deaths: the first outside a dungeon with 2 souls and 100 xp, the second inside
        // danse_macabre with 3 souls and 100 xp.
        String out = Play.run(world, "join Steve", "op Steve", "give valor_dungeons:danse_macabre_soul 2", "xp 100", "hurt 100", "wait 25",
                "/dungeon enter danse_macabre", "give valor_dungeons:danse_macabre_soul 3", "xp 100", "hurt 100", "wait 25", "inventory",
                "stop");
        assertTrue(out.contains("Dropped 2 valor_dungeons:danse_macabre_soul"), "outside a dungeon the inventory drops");
        // Splitting on the drop line gives 2 pieces for exactly one match, so experience drops
        // only for the death outside.
        assertEquals(2, out.split("Dropped \\d+ experience").length, "and experience, but only there");
        assertFalse(out.contains("Dropped 3 valor_dungeons:danse_macabre_soul"), out);
        // After the second death and respawn, the inventory listing shows all 3 souls again.
        assertTrue(out.matches("(?s).*wait 25.*wait 25.*\\n  3 valor_dungeons:danse_macabre_soul\\n.*"), "restored on respawn");
    }

    @Test
    void trinketsAreKeptInADungeon(@TempDir Path world) throws Exception {
        // The same trinket setup twice, outside and then inside the dungeon, so the two verdicts
        // differ only by where the death happens.
        String out = Play.run(world, "join Steve", "op Steve", "give valor_dungeons:danse_macabre_soul", "/trinkets equip", "hurt 100",
                "wait 25", "/dungeon enter danse_macabre", "give valor_dungeons:danse_macabre_soul 2", "/trinkets equip", "hurt 100",
                "stop");
        assertTrue(out.contains("Trinkets: 1 valor_dungeons:danse_macabre_soul in chest/necklace: DROP"), out);
        assertTrue(out.contains("Trinkets: 2 valor_dungeons:danse_macabre_soul in chest/necklace: KEEP"), out);
    }

    @Test
    void watchMobsKeepATruceAndPartyMembersTheirPeace(@TempDir Path world) throws Exception {
        // In room 1 a skeleton is set against another skeleton and Alex gets poison and
        // regeneration, then the skeleton is poisoned and turned on Steve.
        String out = duo(world, DEV + "tp room 1", "wait 5", "mob minecraft:skeleton target minecraft:skeleton",
                "mob minecraft:skeleton attack minecraft:skeleton", "mob minecraft:skeleton shoot minecraft:skeleton",
                "effect Alex minecraft:poison", "effect Alex minecraft:regeneration", "effect minecraft:skeleton minecraft:poison", "mob minecraft:skeleton target Steve");
        assertTrue(out.contains("minecraft:skeleton does not target minecraft:skeleton"), out);
        // 30.0/30.0 after both melee and arrows shows the watch mobs deal no damage to each other.
        assertTrue(out.contains("minecraft:skeleton does no harm to minecraft:skeleton: health 30.0/30.0"), out);
        assertTrue(out.contains("minecraft:skeleton shoots at minecraft:skeleton: health 30.0/30.0"), "nor do their arrows");
        assertTrue(out.contains("minecraft:poison did not take on Alex"), "no poison between party members");
        assertTrue(out.contains("[Alex] effect: minecraft:regeneration"), "a kind effect still lands");
        // A poison of 900 ticks still lands on the watch mob.
        assertTrue(out.contains("minecraft:skeleton has minecraft:poison for 900 ticks"), "the watch is not spared");
        assertTrue(out.contains("minecraft:skeleton targets Steve"), out);
    }
}
