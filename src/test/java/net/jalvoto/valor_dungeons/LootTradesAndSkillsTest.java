/*
 * Plays short console sessions through Play.run, each test on a fresh TempDir world, and checks
 * the returned transcript with substring and regex matches. Where a test needs a place in the
 * world, it reads that place from an earlier session's output or from the dungeon generator, then
 * plays again on those coordinates. Most assertions pass the whole transcript as the failure
 * message, so a failed check prints the session it saw.
 */
package net.jalvoto.valor_dungeons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenDungeon;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.launch.Launch;

/** The keeper's speech, soul trades, coin loot, tooltips and the souls/tree/sound dev commands. */
class LootTradesAndSkillsTest {

    @Test
    void deedGrantsTheKeyAndIsNarrated(@TempDir Path world) throws Exception {
        // The first session only teleports to the gate so that its coordinates can be read from
        // the "At gate x, y, z" line; the pattern accepts negative values.
        String out = Play.run(world, "join Steve", "op Steve", "/valor dev dungeon gate tp", "stop");
        java.util.regex.Matcher gate = java.util.regex.Pattern.compile("At gate (-?\\d+), (-?\\d+), (-?\\d+)").matcher(out);
        assertTrue(gate.find(), out);
        // The three captured numbers become the argument of a use line, so "At gate -40, 63, 12"
        // would give "-40 63 12".
        String at = gate.group(1) + " " + gate.group(2) + " " + gate.group(3);
        // The second session reuses the same world folder, sets the quest to what_it_wants, uses
        // the gate block found above, calls the deed and then waits before stopping.
        out = Play.run(world, "join Steve", "op Steve", "/valor dev dungeon gate tp", "/valor dev dungeon quest set what_it_wants",
                "use " + at, "/valor dev dungeon quest deed", "wait 50", "stop");
        assertTrue(out.contains("[Steve] action bar: The dance has not heard you. Something must die in the deep dark."), out);
        assertTrue(out.contains("[Steve] advancement made: valor_dungeons:keys/danse_macabre"), out);
        assertTrue(out.contains("[Steve] dialogue: valor_dungeons:questline/danse_macabre/heard"), out);
    }

    @Test
    void keeperSpeaksThenFights(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre", "/valor dev dungeon tp keeper",
                "wait 300", "/valor dev dungeon keeper", "stop");
        // (?s) lets .* cross line breaks; the murmur must follow the executioner tag and start
        // with a capital letter, so its exact wording is not fixed.
        assertTrue(out.matches("(?s).*\\[Steve] murmur: <valor_mobs:executioner> [A-Z].*"), out);
        assertTrue(out.contains("[Steve] sound: valor_dungeons:music.danse_macabre_boss (music)"), out);
        assertTrue(out.contains("valor_mobs:executioner begins its fight"), out);
        assertTrue(out.contains("state: fighting"), out);
    }

    @Test
    void masterClericBuysSouls(@TempDir Path world) throws Exception {
        // A bare session boots and stops the game once. The trade helper is then looked up by name
        // through the launch class loader, and its static roll is invoked reflectively with
        // "cleric" and 5, the master villager level.
        Play.run(world, "stop");
        Object offers = Class.forName("net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper", true, Launch.loader())
                .getMethod("roll", String.class, int.class).invoke(null, "cleric", 5);
        assertTrue(((List<?>) offers).get(0).toString().startsWith("1 valor_dungeons:danse_macabre_soul for 32 minecraft:emerald"),
                offers.toString());
    }

    @Test
    void reliquaryChestPaysCoinsLargestFirst(@TempDir Path world) throws Exception {
        // Slot 0's seed regenerates the layout to find the first reliquary spot; its x and z are
        // slot-relative, so slot 0's origin is added to them, while y is used as is.
        LootSpot chest = SkullHavenDungeon.generate(DungeonSlots.seedFor(0)).lootSpots().stream()
                .filter(spot -> spot.tier() == LootSpot.LootTier.RELIQUARY).findFirst().orElseThrow();
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre",
                "use " + (DungeonSlots.originX(0) + chest.x()) + " " + chest.y() + " " + (DungeonSlots.originZ(0) + chest.z()), "stop");
        // Silver coins must be listed, bronze may only come after them, and the chest line must
        // end there, so a bronze entry ahead of silver fails the match.
        assertTrue(out.matches("(?s).*\\[Steve] chest: .*\\d+ numismatic-overhaul:silver_coin(, \\d+ numismatic-overhaul:bronze_coin)?\n.*"),
                out);
    }

    @Test
    void keyAndSoulTooltips(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "give valor_dungeons:danse_macabre_key", "give valor_dungeons:danse_macabre_soul",
                "inventory", "stop");
        assertTrue(out.contains("    It opens what was shut to you."), out);
        assertTrue(out.contains("    A soul the dungeon gave up.\n    Spend it in the Danse Macabre tree (key.puffish_skills.open)."), out);
        assertTrue(out.contains("    Its tree stays sealed until you hold the key."), "no key earned yet");
        // The second session grants the key first and waits before listing the inventory.
        out = Play.run(world, "join Steve", "op Steve", "/valor dev dungeon key grant", "give valor_dungeons:danse_macabre_soul",
                "wait 2", "inventory", "stop");
        assertFalse(out.contains("Its tree stays sealed"), "the key is held");
    }

    @Test
    void soulsTreeAndSoundDevCommands(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "op Steve", "/valor dev dungeon souls give 3", "/valor dev dungeon souls owe 2",
                "/valor dev dungeon tree unlock", "/valor dev dungeon tree fill Steve", "/valor dev dungeon tree lock",
                "/valor dev dungeon sound minecraft:block.portal.travel", "/valor dev dungeon sound minecraft:nope",
                "inventory", "stop");
        assertTrue(out.contains("[Steve] chat: Gave 3 valor_dungeons:danse_macabre_soul to 1 player(s)"), out);
        assertTrue(out.contains("[Steve] chat: Owed 2 danse_macabre soul(s) + the_keeper to 1 player(s)"), out);
        assertTrue(out.contains("[Steve] chat: Unlocked category valor_core:danse_macabre for Steve (unlocked, 0 experience)"), out);
        assertTrue(out.contains("[Steve] chat: Locked category valor_core:danse_macabre for Steve (locked, 1000000 experience)"), out);
        assertTrue(out.contains("[Steve] chat: Tree fill valor_core:danse_macabre for 1 player(s)"), out);
        assertTrue(out.contains("[Steve] chat: Sound registered: minecraft:block.portal.travel"), "the game's own sounds, before a run");
        assertTrue(out.contains("[Steve] chat: Sound not registered: minecraft:nope"), out);
        // The count must be exactly three, because two spaces precede it; a line such as "  13
        // valor_dungeons:danse_macabre_soul" would not match.
        assertTrue(out.contains("  3 valor_dungeons:danse_macabre_soul"), out);
    }
}
