/*
 * Boots the game with one player, then checks that start-up logged each expected registry id, that
 * /dungeon where answers outside a dungeon, and that the player class implements SoulBody, which
 * shows the mod's mixins took effect.
 */
package net.jalvoto.valor_dungeons;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.launch.Launch;

class GameStartTest {

    @Test
    void modLoadsWithItsMixins(@TempDir Path world) throws Exception {
        String out = Play.run(world, "join Steve", "/dungeon where", "stop");
        assertTrue(out.contains("Registering blocks"), out);
        for (String id : List.of("valor_dungeons:danse_macabre_gate", "valor_dungeons:danse_macabre_portal",
                "valor_dungeons:danse_macabre_key", "valor_dungeons:danse_macabre_soul",
                "valor_dungeons:music.danse_macabre_boss", "chunk_generator: valor_dungeons:dungeon",
                "structure_type: valor_dungeons:danse_macabre_gate", "structure_piece: valor_dungeons:danse_macabre_gate",
                "loot_pool_entry_type: valor_dungeons:coinage", "creative_mode_tab: valor_dungeons:valor_dungeons",
                "valorDungeonsPartySize", "valor_dungeons:music_fade", "valor_dungeons:soul")) {
            // Each id is its own message, so a failure names the missing registration.
            assertTrue(out.contains(id), id);
        }
        assertTrue(out.contains("[Steve] chat: Not in a dungeon"), out);
        // Loading with initialize false skips static initialisers; only the type relation is
        // checked.
        Class<?> player = Class.forName("net.minecraft.class_1657", false, Launch.loader());
        Class<?> soulBody = Class.forName("net.jalvoto.valor_dungeons.dungeon.SoulBody", false, Launch.loader());
        assertTrue(soulBody.isAssignableFrom(player));
    }
}
