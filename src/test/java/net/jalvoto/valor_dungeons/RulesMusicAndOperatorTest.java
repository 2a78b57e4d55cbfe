/*
 * Drives console sessions through Play.run, each on a fresh world, and checks the transcript for
 * what the dungeon does around players: music on entry and exit, refused block changes and spared
 * explosions, a gate closing and its run being dropped, and the operator commands' replies. The
 * scripts depend on line order, since one session plays every command in turn and some checks only
 * look at output after a given echoed command.
 */
package net.jalvoto.valor_dungeons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Music, protection, the run lifecycle and the operator commands, played from the console. */
class RulesMusicAndOperatorTest {

    @Test
    void musicPlaysInsideAndStopsOutside(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "op Steve", "/dungeon enter danse_macabre", "wait 20",
                "/dungeon leave", "wait 20", "stop");
        assertTrue(out.contains("[Steve] payload: MusicFadePayload[sound=valor_dungeons:music.danse_macabre_ambience"), out);
        assertTrue(out.contains("[Steve] sound: valor_dungeons:music.danse_macabre_ambience (music)"), out);
        // Searching from the echoed leave line means the stop must come after leaving; if that
        // echo were absent, indexOf gives -1 and substring throws.
        assertTrue(out.substring(out.indexOf("> /dungeon leave")).contains("[Steve] sound stopped: valor_dungeons:music.danse_macabre_ambience (music)"), out);
    }

    @Test
    void dungeonBlocksAreProtectedButForCreative(@TempDir Path world) throws Exception {
        // Every action in the dungeon targets block 263 64 24; the one explosion at 0 63 0 is set
        // off after leaving.
        String out = Play.run(world, "join Steve", "op Steve", "give minecraft:water_bucket", "give minecraft:stone",
                "/dungeon enter danse_macabre", "use 263 64 24", "player Steve", "attack 263 64 24", "explode 263 64 24 3",
                "/gamemode creative", "attack 263 64 24", "/dungeon leave", "explode 0 63 0 3", "stop");
        assertTrue(out.contains("Could not pour 1 minecraft:water_bucket"), out);
        assertTrue(out.contains("Breaking Block{minecraft:chiseled_deepslate} was refused")
                || out.contains("was refused"), out);
        assertTrue(out.contains("Explosion at 263.0 64.0 24.0 destroyed 0 block(s)"), "explosions spare a dungeon");
        assertTrue(out.contains("Broke Block{"), "creative may break");
        // [1-9]\d* requires a count of at least one, so an overworld blast that destroyed nothing
        // fails.
        assertTrue(out.matches("(?s).*Explosion at 0.0 63.0 0.0 destroyed [1-9]\\d* block.*"), "a crater in the overworld");
    }

    @Test
    void openWayClosesAndItsArchReverts(@TempDir Path world) throws Exception {
        // The number given to gate open sets the places left: 2 reads "One place remains" here,
        // and 3 reads "Two places remain" below. The long wait comes before the run is listed a
        // second time.
        String out = Play.run(world, "join Steve", "op Steve", "/valor dev dungeon gate tp", "/valor dev dungeon gate open 2",
                "wait 40", "/valor dev dungeon run", "wait 620", "/valor dev dungeon run", "stop");
        assertTrue(out.contains("[Steve] action bar: One place remains. The way is closing."), out);
        assertTrue(out.contains(" slot 0 (danse_macabre): roster 0, fallen 0, has door"), out);
        assertTrue(out.endsWith("Runs: none" + System.lineSeparator() + "> stop" + System.lineSeparator() + "Stopping the server"
                + System.lineSeparator()) || out.contains("Runs: none"), "the finished run is forgotten");
    }

    @Test
    void operatorRunRosterAndTeleports(@TempDir Path world) throws Exception {
        // Alex joins without op, so his first run command is refused and the transcript shows the
        // parse-error marker <--[HERE]; Steve is then opped and drives the rest.
        String out = Play.run(world, "join Alex", "/valor dev dungeon run", "join Steve", "op Steve",
                "/valor dev dungeon run wipe", "/valor dev dungeon run start", "/valor dev dungeon run",
                "/valor dev dungeon roster add Ghost", "/valor dev dungeon roster join Alex",
                "/valor dev dungeon tp door", "/valor dev dungeon tp room 1", "/valor dev dungeon rooms",
                "player Alex", "quit", "player Steve", "/valor dev dungeon run grace Alex", "/valor dev dungeon run shut", "/valor dev dungeon run release", "stop");
        assertTrue(out.contains("valor dev dungeon run<--[HERE]"), "non-operators are refused");
        assertTrue(out.contains("[Steve] chat: Not on a run. Try: run start"), out);
        assertTrue(out.contains("[Steve] chat: Run started: slot 0 (danse_macabre), solo, no door"), out);
        assertTrue(out.contains("roster (1): Steve [living, inside]"), out);
        // Adding the placeholder makes the roster two: Steve, who started the run, and Ghost.
        assertTrue(out.contains("[Steve] chat: Added placeholder Ghost, roster 2"), out);
        assertTrue(out.contains("[Alex] teleport: valor_dungeons:danse_macabre"), out);
        assertTrue(out.contains("[Steve] chat: At last room door (cathedral), slot 0"), out);
        assertTrue(out.contains("[Steve] chat: At room 1 (tribunal)"), out);
        assertTrue(out.contains("[Steve] chat: Released 0 spectre(s) to return points"), out);
        // Alex quit before the grace command, so his grace is reported as lapsed.
        assertTrue(out.contains("[Steve] chat: Alex: grace lapsed"), "a logged-out member's grace ends");
    }

    @Test
    void operatorGateQuestAndKeys(@TempDir Path world) throws Exception {
        // The first gate open comes before the teleport, so no gate is near and the command
        // answers with its hint; opening with 3 later leaves two places.
        String out = Play.run(world, "join Steve", "op Steve", "/valor dev dungeon gate open", "/valor dev dungeon gate tp",
                "/valor dev dungeon gate open 3", "wait 40", "/valor dev dungeon gate shut",
                "/valor dev dungeon quest steps", "/valor dev dungeon quest set what_it_wants", "/valor dev dungeon quest reset",
                "/valor dev dungeon key grant", "/valor dev dungeon key list", "/valor dev dungeon key revoke", "stop");
        assertTrue(out.contains("[Steve] chat: No gate within 24 blocks. Try: gate tp"), out);
        assertTrue(out.contains("[Steve] action bar: Two places remain."), out);
        assertTrue(out.contains("Steps of danse_macabre: seam, the_arch, the_door_is_shut, what_it_wants, the_deep_dark, key,"), out);
        assertTrue(out.contains("advancement made: valor_dungeons:questline/danse_macabre/what_it_wants"), out);
        // Setting the quest step grants its advancement and resetting revokes it, so both lines
        // must appear.
        assertTrue(out.contains("advancement revoked: valor_dungeons:questline/danse_macabre/what_it_wants"), out);
        assertTrue(out.contains("danse_macabre: earned") || out.contains("danse_macabre: held"), out);
        assertTrue(out.contains("[Steve] chat: Key danse_macabre revoked from 1 player(s)"), out);
    }
}
