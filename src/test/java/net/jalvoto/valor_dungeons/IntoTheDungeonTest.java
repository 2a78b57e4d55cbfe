/*
 * Console checks of entering and leaving a dungeon, aimed at spots from slot 0's generated layout:
 * SLOT_0 comes from DungeonSlots.seedFor(0), and at() turns its local coordinates into world ones.
 * Tests cover operator-only commands, a dungeon not yet open, the gate with and without a key, the
 * portal, the run ledger across a restart, and a way-out stone that stays shut while the keeper
 * lives.
 */
package net.jalvoto.valor_dungeons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;
import net.jalvoto.valor_dungeons.worldgen.LootSpot;
import net.jalvoto.valor_dungeons.worldgen.MobSpot;
import net.jalvoto.valor_dungeons.worldgen.SkullHavenDungeon;
import net.jalvoto.valor_dungeons.worldgen.WaySpot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The core loop from the console: gate, portal, dimension, /dungeon, exit and the ledger. */
class IntoTheDungeonTest {

    /**
     * Generated once for the class; every test reads its entry, chest, mob and way-out spots from
     * it.
     */
    private static final SkullHavenDungeon SLOT_0 = SkullHavenDungeon.generate(DungeonSlots.seedFor(0));

    private static String at(int x, int y, int z) {
        // Only x and z are offset by the slot origin and y is absolute; with originX 1000 and x 5,
        // the world x is 1005.
        return (DungeonSlots.originX(0) + x) + " " + y + " " + (DungeonSlots.originZ(0) + z);
    }

    @Test
    void enterWhereAndLeaveBuildTheDungeon(@TempDir Path world) throws Exception {
        LootSpot chest = SLOT_0.lootSpots().get(0);
        // A mob posted far from the entrance: its chunk loads only once the player walks there.
        MobSpot far = SLOT_0.mobSpots().stream().filter(m -> Math.abs(m.x() - SLOT_0.entryX()) + Math.abs(m.z() - SLOT_0.entryZ()) > 160)
                .findFirst().orElseThrow();
        // Enters once before being opped (refused), tries duat, enters danse_macabre, inspects
        // blocks, walks to the far mob, leaves twice, then dies inside and tries to leave again.
        String out = Play.run(world, "join Steve", "/dungeon enter danse_macabre", "op Steve",
                "/dungeon enter duat", "/dungeon enter danse_macabre", "/dungeon where",
                "block " + at(SLOT_0.entryX(), 64, SLOT_0.entryZ()),
                "block " + at(chest.x(), chest.y(), chest.z()),
                "/valor dev dungeon rooms", "walk " + at(far.x(), far.y() + 1, far.z()), "wait 1", "entities 2",
                "/dungeon leave", "/dungeon leave", "/dungeon enter danse_macabre", "hurt 100", "/dungeon leave", "stop");
        // The <--[HERE] marker is the command parser's error pointer, showing the enter command
        // was rejected for the non-operator.
        assertTrue(out.contains("dungeon enter danse_macabre<--[HERE]"), "non-operators are refused");
        assertTrue(out.contains("[Steve] action bar: This door opens onto nothing. Not yet."), out);
        assertTrue(out.contains("[Steve] teleport: valor_dungeons:danse_macabre"), out);
        assertTrue(out.contains("[Steve] chat: Slot 0, party of 1, 0 fallen"), out);
        // Any block id containing deepslate passes for the entrance floor.
        assertTrue(out.matches("(?s).*Block at [-0-9 ]+: Block\\{minecraft:\\w*deepslate\\w*}.*"), "the gatehouse floor");
        assertTrue(out.contains("loot valor_dungeons:chests/danse_macabre/" + chest.tier().path()), out);
        assertTrue(out.contains("gatehouse") && out.contains("(entrance)") && out.contains("cathedral"), out);
        // Only the entity listing taken after the walk is searched.
        String seen = out.substring(out.indexOf("> entities 2"), out.indexOf("> /dungeon leave"));
        // The mob stands at its block's centre, so its world x ends in .5.
        assertTrue(seen.matches("(?s).* at " + (DungeonSlots.originX(0) + far.x()) + "\\.5 [^\n]*valor_dungeons\\.watch.*"),
                "the garrison where the player walked, loaded with their tags: " + seen);
        assertTrue(out.contains("[Steve] teleport: minecraft:overworld"), out);
        assertTrue(out.contains("[Steve] action bar: You are not in a dungeon."), out);
        assertTrue(out.contains("[Steve] chat: The dead do not leave. Rise first."), out);
    }

    @Test
    void gateOpensWithTheKeyAndItsPortalLeadsIn(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "op Steve", "/valor dev dungeon gate tp", "stop");
        Matcher gate = Pattern.compile("At gate (-?\\d+), (-?\\d+), (-?\\d+) \\(facing (\\w+)\\)").matcher(out);
        assertTrue(gate.find(), out);
        int x = Integer.parseInt(gate.group(1)), y = Integer.parseInt(gate.group(2)), z = Integer.parseInt(gate.group(3));
        String facing = gate.group(4);
        // The portal stands two blocks behind the gate.
        int px = x + (facing.equals("west") ? 2 : facing.equals("east") ? -2 : 0);
        int pz = z + (facing.equals("north") ? 2 : facing.equals("south") ? -2 : 0);
        String gateAt = x + " " + y + " " + z;

        // The gate is used twice without a key and once with one; Cara then walks into the portal
        // as a spectator, and Steve walks into it after her.
        out = Play.run(world, "join Steve", "op Steve", "/valor dev dungeon gate tp", "block " + gateAt, "use " + gateAt, "use " + gateAt,
                "/valor dev dungeon key grant", "use " + gateAt, "wait 40", "block " + px + " " + y + " " + pz,
                "wait 10", "join Cara", "op Cara", "/gamemode spectator", "wait 1", "walk " + px + ".5 " + y + " " + pz + ".5",
                "/dungeon where", "player Steve", "walk " + px + ".5 " + y + " " + pz + ".5", "/dungeon where", "stop");
        assertTrue(out.contains("danse_macabre_gate}{facing=" + facing), out);
        assertTrue(out.contains("advancement made: valor_dungeons:questline/danse_macabre/the_door_is_shut"), out);
        assertTrue(out.contains("[Steve] action bar: The door is shut. It wants something you have not given."), out);
        assertTrue(out.contains("Block{valor_dungeons:danse_macabre_portal}"), "the arch turned to portal");
        assertTrue(out.contains("[Steve] action bar: Five places remain."), "status near the open gate");
        assertTrue(out.contains("[Steve] teleport: valor_dungeons:danse_macabre"), out);
        assertTrue(out.contains("[Steve] chat: Slot 0, party of 1, 0 fallen"), out);
        // Cara gets no teleport and is still outside any dungeon after walking into the portal.
        assertTrue(out.contains("[Cara] chat: Not in a dungeon") && !out.contains("[Cara] teleport"), "a spectator passes through the portal");

        // A third run in the same world folder: Steve rejoins where he left off, waits 600 ticks,
        // checks the run, leaves, and inspects the portal spot.
        out = Play.run(world, "join Steve", "op Steve", "/dungeon where", "wait 600", "/valor dev dungeon run", "/dungeon leave",
                "block " + px + " " + y + " " + pz, "stop");
        assertTrue(out.contains("Steve joined the game in valor_dungeons:danse_macabre"), "back where the player was");
        assertTrue(out.contains("[Steve] chat: Slot 0, party of 1, 0 fallen"), "the ledger outlives a restart");
        // A door line is printed and none reports open.
        assertTrue(out.contains(" door: ") && !out.contains(", open, "), "the way closes when it would have");
        assertTrue(out.contains("Block at " + px + " " + y + " " + pz + ": Block{minecraft:polished_deepslate}"),
                "the portal reverts to frame");
    }

    @Test
    void exitStoneRefusesWhileTheKeeperLives(@TempDir Path world) throws Exception {
        // Slot 0's way-out stone is used before and after the dev keeper kill.
        WaySpot way = SLOT_0.wayOut();
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre",
                "/valor dev dungeon tp waystone", "use " + at(way.x(), way.y(), way.z()), "/valor dev dungeon keeper kill",
                "use " + at(way.x(), way.y(), way.z()), "stop");
        assertTrue(out.contains("[Steve] action bar: The keeper lives. The way out stays shut."), out);
        // Only output after "Keeper killed" is searched, so the overworld teleport must follow the
        // kill.
        assertTrue(out.substring(out.indexOf("Keeper killed")).contains("[Steve] teleport: minecraft:overworld"), "cleared, the stone lets out");
    }
}
