package net.jalvoto.valor_dungeons.dungeon;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1308;
import net.minecraft.class_1937;
import net.minecraft.class_2770;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.jalvoto.rpgdialogue.murmur.MurmurManager;
import net.jalvoto.valor_dungeons.network.MusicFadePayload;
import net.jalvoto.valor_dungeons.registry.SoundRegistry;

/**
 * Plays dungeon music to players inside dungeon dimensions.
 * <p>
 * Ambience plays while exploring, a fight theme during fights and nothing in the last room. Each track is restarted
 * once its length has passed, and the music is turned down while a nearby mob is speaking.
 */
public final class DungeonMusic {
    /**
     * All the tick work happens on every tenth level tick, so a restart can come up to nine ticks
     * after a track's length has passed.
     */
    private static final int EVERY = 10;

    /**
     * Ticks over which a track fades out when switching to silence.
     */
    private static final int HUSH = 160;

    /**
     * Volume the music drops to while someone nearby is speaking.
     */
    private static final float UNDER = 0.5F;

    /**
     * Ticks to turn the music down when someone starts speaking.
     */
    private static final int DUCK_IN = 6;

    /**
     * Ticks to turn the music back up once they stop.
     */
    private static final int DUCK_OUT = 20;

    /**
     * Who is quieted, and which track they were quieted under.
     */
    private static final Map<UUID, class_3414> DUCKED = new HashMap<>();

    /**
     * Playback volume of the tracks.
     */
    private static final float VOLUME = 4.0F;

    private enum Track {
        /**
         * Lengths are in ticks, at 20 per second: 3600 is 180 s and 1500 is 75 s.
         */
        AMBIENCE(SoundRegistry.DANSE_MACABRE_AMBIENCE, SoundRegistry.DANSE_MACABRE_AMBIENCE_TICKS), FIGHT(SoundRegistry.DANSE_MACABRE_BOSS, SoundRegistry.DANSE_MACABRE_BOSS_TICKS),
        /*
         * No music at all.
         */
        SILENCE(null, Integer.MAX_VALUE);

        private final class_3414 sound;
        private final int ticks;

        Track(class_3414 sound, int ticks) {
            this.sound = sound;
            this.ticks = ticks;
        }
    }

    private record Playing(Track track, long since) {
    }

    /**
     * Keyed by player across all levels. Entries are cleared on disconnect and by stop.
     */
    private static final Map<UUID, Playing> PLAYING = new HashMap<>();

    private DungeonMusic() {
    }

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(DungeonMusic::tick);
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            PLAYING.remove(handler.method_32311().method_5667());
            DUCKED.remove(handler.method_32311().method_5667());
        });
    }

    private static void tick(class_3218 level) {
        if (level.method_8510() % EVERY != 0) {
            return;
        }
        class_5321<class_1937> dimension = level.method_27983();

        if (!DungeonType.isDungeonDimension(dimension)) {
            /*
             * Outside a dungeon, stop whatever dungeon music is still playing.
             */
            if (!PLAYING.isEmpty()) {
                for (class_3222 player : level.method_18456()) {
                    stop(player);
                }
            }
            return;
        }

        for (class_3222 player : level.method_18456()) {
            /*
             * Keep the current track going, restarting it once its length has passed.
             */
            Playing playing = PLAYING.get(player.method_5667());
            // A player with nothing recorded starts on ambience. Otherwise the current track,
            // fight included, carries on until fight, calm or walking changes it.
            keep(player, playing == null ? Track.AMBIENCE : playing.track(), level.method_8510());
            duck(player, level);
        }
    }

    /**
     * What the music does when someone is talking — turned down under his voice, and turned back up after he's gone.
     */
    private static void duck(class_3222 player, class_3218 level) {
        Playing playing = PLAYING.get(player.method_5667());
        class_3414 sound = playing == null ? null : playing.track().sound;
        class_3414 under = DUCKED.get(player.method_5667());

        // The track moved or stopped under us — there's nothing left to correct.
        if (under != null && under != sound) {
            DUCKED.remove(player.method_5667());
            under = null;
        }

        // Ducks once for each stretch of speech, and restores only what was actually ducked.
        if (sound != null && overheard(player, level)) {
            if (under == null) {
                fade(player, sound, UNDER, DUCK_IN);
                DUCKED.put(player.method_5667(), sound);
            }
        } else if (under != null) {
            fade(player, under, 1.0F, DUCK_OUT);
            DUCKED.remove(player.method_5667());
        }
    }

    /**
     * Whether a mob within 16 blocks of the player is currently speaking.
     */
    private static boolean overheard(class_3222 player, class_3218 level) {
        for (class_1308 mob : level.method_18467(class_1308.class, player.method_5829().method_1014(16.0))) {
            if (MurmurManager.isSaying(mob)) {
                return true;
            }
        }
        return false;
    }

    public static void fight(class_3222 player, long now) {
        keep(player, Track.FIGHT, now);
    }

    public static void calm(class_3222 player, long now) {
        keep(player, Track.AMBIENCE, now);
    }

    public static void walking(class_3222 player, boolean inLastRoom, long now) {
        Playing playing = PLAYING.get(player.method_5667());
        if (playing != null && playing.track() == Track.FIGHT) {
            return; // Walking doesn't end a fight.
        }

        /*
         * The last room is silent; everywhere else gets the ambience.
         */
        keep(player, inLastRoom ? Track.SILENCE : Track.AMBIENCE, now);
    }

    /**
     * Puts a track on for the player, if it isn't playing already or its time is up.
     */
    private static void keep(class_3222 player, Track track, long now) {
        Playing playing = PLAYING.get(player.method_5667());
        boolean changed = playing == null || playing.track() != track;

        // Same track and still within its length: nothing to do.
        if (!changed && now - playing.since() < track.ticks) {
            return;
        }

        if (changed) {
            class_3414 going = playing == null ? null : playing.track().sound;

            // Going silent: fade the old track out instead of cutting it, when the client supports fading.
            if (track == Track.SILENCE && going != null && fade(player, going, 0.0F, HUSH)) {
                PLAYING.put(player.method_5667(), new Playing(track, now));
                return;
            }
            // Clears the music category before the next track starts.
            silence(player);
        }

        if (track.sound != null) {
            // Start at the ducked volume if this track is still ducked.
            fade(player, track.sound, DUCKED.get(player.method_5667()) == track.sound ? UNDER : 1.0F, 0);

            /*
             * Played on the player directly rather than at a position in the level.
             */
            player.method_17356(track.sound, class_3419.field_15253, VOLUME, 1.0F);
        }

        PLAYING.put(player.method_5667(), new Playing(track, now));
    }

    /**
     * Tells the client to slide the music to {@code volume} over {@code ticks}. False when the client can't take the
     * payload.
     */
    private static boolean fade(class_3222 player, class_3414 sound, float volume, int ticks) {
        // Clients without the payload get no ducking, and going silent cuts the track instead of
        // fading it.
        if (!ServerPlayNetworking.canSend(player, MusicFadePayload.TYPE)) {
            return false;
        }

        ServerPlayNetworking.send(player, new MusicFadePayload(sound.method_14833(), volume, ticks));
        return true;
    }

    /**
     * For when the player leaves the dungeon.
     */
    public static void stop(class_3222 player) {
        DUCKED.remove(player.method_5667());
        // A stop is only sent when something was playing.
        if (PLAYING.remove(player.method_5667()) != null) {
            silence(player);
        }
    }

    private static void silence(class_3222 player) {
        // The stop names no sound, only the music category.
        player.field_13987.method_14364(new class_2770(null, class_3419.field_15253));
    }
}
