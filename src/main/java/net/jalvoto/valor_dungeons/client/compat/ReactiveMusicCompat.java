package net.jalvoto.valor_dungeons.client.compat;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1113;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.client.DungeonMusicFade;
import net.jalvoto.valor_dungeons.client.SoulPassage;
import net.jalvoto.valor_dungeons.client.SpectralAudio;
import net.jalvoto.valor_dungeons.dungeon.DungeonType;
import net.jalvoto.valor_dungeons.registry.SoundRegistry;

import org.jetbrains.annotations.Nullable;

/**
 * Coordinates the dungeon music with Reactive Music.
 *
 * If the loaded songpack has entries for the current dungeon dimension, Reactive Music's
 * playing of this mod's ambience and boss tracks is tracked here; otherwise the dungeon
 * dimensions are put on Reactive Music's blacklist while the player is inside one.
 *
 * Reactive Music is read by reflection, since it is an optional dependency. Any failure
 * disables the affected part for the rest of the session.
 */
public final class ReactiveMusicCompat {
  /**
   * Ticks between rechecks of the songpack and blacklist while inside a dungeon. At 20 ticks a
   * second this is every 5 seconds.
   */
  private static final int EVERY = 100;
  private static final class_2960 AMBIENCE =
      SoundRegistry.DANSE_MACABRE_AMBIENCE.method_14833();
  private static final class_2960 FIGHT = SoundRegistry.DANSE_MACABRE_BOSS.method_14833();
  /**
   * Number of ticks after the boss track starts during which hurry() is true.
   */
  private static final int FIGHT_PROMPT = 30;

  private static boolean present;
  private static int ticks;
  @Nullable
  private static class_5321<class_1937> inside;
  private static boolean covered;
  private static boolean songpackBroken;
  private static boolean blacklistBroken;
  @Nullable
  private static class_2960 track;
  // -1 is no fight; otherwise the ticks since the fight track started, up to FIGHT_PROMPT.
  private static int fightTicks = -1;
  // Read from the audio thread by DungeonMusicFilter.
  static volatile long trackSince;
  static volatile float trackLevel = 1.0f;
  /**
   * Level of the track that was current before the last change. It is used for streams created
   * before trackSince.
   */
  static volatile float priorLevel = 1.0f;
  static volatile float hearing = 1.0f;
  // The spectral strength the music is filtered with.
  static volatile float kept;

  private ReactiveMusicCompat() {}

  public static void init() {
    if (!FabricLoader.getInstance().isModLoaded("reactivemusic")) {
      return;
    }
    present = true;
    ClientTickEvents.END_CLIENT_TICK.register(ReactiveMusicCompat::tick);
    // Takes the dungeon dimensions back off Reactive Music's blacklist as the client stops.
    ClientLifecycleEvents.CLIENT_STOPPING.register(client -> blacklist(false));
    ClientPlayConnectionEvents.DISCONNECT.register(
        (handler, client) -> change(null));
  }

  private static void tick(class_310 minecraft) {
    final class_638 level = minecraft.field_1687;
    final class_5321<class_1937> dungeon =
        level == null || !DungeonType.isDungeonDimension(level.method_27983())
            ? null : level.method_27983();
    // && binds before ||, so ticks only advances while inside the same dungeon. A change of
    // dimension always forces a recheck.
    if (dungeon != inside || dungeon != null && ++ticks % EVERY == 0) {
      if (dungeon != inside) {
        // Changing dimension forgets the current track.
        change(null);
      }
      inside = dungeon;
      covered = dungeon != null && covers(dungeon);
      // Only uncovered dungeons are blacklisted. Leaving every dungeon lifts the blacklist.
      blacklist(dungeon != null && !covered);
    }
    if (fightTicks >= 0 && fightTicks < FIGHT_PROMPT) {
      ++fightTicks;
    }
    // Refreshed every tick so that fades reach the audio thread.
    trackLevel = track == null ? 1.0f : DungeonMusicFade.level(track);
    hearing = SoulPassage.musicGain() * SpectralAudio.music();
    kept = SpectralAudio.strength();
  }

  public static boolean replaces(class_1113 sound) {
    if (!present || !covered || inside == null) {
      return false;
    }
    final class_2960 id = sound.method_4775();
    if (!id.equals(AMBIENCE) && !id.equals(FIGHT)) {
      return false;
    }
    // Replaying the same track keeps its trackSince, so only an actual switch starts a new level
    // for streams.
    if (!id.equals(track)) {
      change(id);
    }
    return true;
  }

  private static void change(@Nullable class_2960 to) {
    // The old track's level is read before the switch, so streams that are still playing keep it.
    priorLevel = track == null ? 1.0f : DungeonMusicFade.level(track);
    trackSince = System.nanoTime();
    track = to;
    trackLevel = to == null ? 1.0f : DungeonMusicFade.level(to);
    fightTicks = FIGHT.equals(to) ? 0 : -1;
  }

  /** Whether the boss track is current while Reactive Music covers this dungeon. */
  public static boolean fighting() {
    return FIGHT.equals(track) && covered;
  }

  /** True for the first FIGHT_PROMPT ticks after the boss track started. */
  public static boolean hurry() {
    return fightTicks >= 0 && fightTicks < FIGHT_PROMPT && covered;
  }

  private static boolean covers(class_5321<class_1937> level) {
    // After one failure the songpack is not read again this session.
    if (songpackBroken) {
      return false;
    }
    try {
      final Object songpack = Class.forName("circuitlord.reactivemusic.ReactiveMusic")
          .getField("currentSongpack").get(null);
      final Object config = songpack == null ? null
          : songpack.getClass().getField("config").get(songpack);
      final Object[] entries = config == null ? null
          : (Object[]) config.getClass().getField("entries").get(config);
      if (entries == null) {
        // No songpack loaded, so nothing covers the dungeon.
        return false;
      }
      // Matches entries whose events include, for example, "DIM=namespace:path".
      final String wanted = "DIM=" + level.method_29177();
      for (final Object entry : entries) {
        final String[] events = (String[]) entry.getClass().getField("events").get(entry);
        if (events != null && List.of(events).contains(wanted)) {
          return true;
        }
      }
      return false;
    } catch (ReflectiveOperationException | RuntimeException error) {
      songpackBroken = true;
      ValorDungeons.LOGGER.warn(
          "Could not read Reactive Music's songpack; the dungeons play their own tracks",
          error);
      return false;
    }
  }

  private static void blacklist(boolean on) {
    if (blacklistBroken) {
      return;
    }
    try {
      final List<String> silent = list();
      if (silent == null) {
        // Reactive Music has no config yet; a later pass will try again.
        return;
      }
      for (final DungeonType dungeon : DungeonType.values()) {
        final String id = dungeon.dimension().method_29177().toString();
        if (on) {
          // Passes repeat every EVERY ticks, so the check keeps the id from being added twice.
          if (!silent.contains(id)) {
            silent.add(id);
          }
        } else {
          silent.remove(id);
        }
      }
    } catch (ReflectiveOperationException | RuntimeException error) {
      blacklistBroken = true;
      ValorDungeons.LOGGER.warn("Could not keep Reactive Music out of the dungeons", error);
    }
  }

  @Nullable
  private static List<String> list() throws ReflectiveOperationException {
    final Object config =
        Class.forName("circuitlord.reactivemusic.ReactiveMusic").getField("config").get(null);
    // Unchecked cast. A field of another type fails later, and blacklist() catches that as a
    // RuntimeException.
    return config == null ? null
        : (List<String>) config.getClass().getField("blacklistedDimensions").get(config);
  }
}
