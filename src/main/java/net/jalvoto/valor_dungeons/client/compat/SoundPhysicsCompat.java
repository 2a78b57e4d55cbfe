package net.jalvoto.valor_dungeons.client.compat;

import com.sonicether.soundphysics.SoundPhysics;
import com.sonicether.soundphysics.SoundPhysicsMod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.jalvoto.valor_dungeons.client.SpectralAudio;

/**
 * Adjusts the environment Sound Physics sets on each source by the spectral strength.
 *
 * The environment Sound Physics asked for is remembered per source, so it can be written
 * again when the strength changes.
 */
public final class SoundPhysicsCompat {
  // The environment Sound Physics last asked for, per source.
  private static final Map<Integer, float[]> MEANT = new ConcurrentHashMap<>();
  // Set while writing, so this class's own write is not intercepted again.
  private static boolean writing;

  private SoundPhysicsCompat() {}

  /** Whether Sound Physics is loaded with a config and enabled. */
  public static boolean on() {
    return SoundPhysicsMod.CONFIG != null && SoundPhysicsMod.CONFIG.enabled.get();
  }

  /** Remembers what Sound Physics asked for the source and, if the spectral strength is
      above zero, writes the adjusted environment instead. Returns whether it did. */
  public static boolean intercept(int source, float[] meant) {
    if (writing) {
      return false;
    }
    // This is remembered even at zero strength, so again() can apply a later strength.
    MEANT.put(source, meant);
    final float strength = SpectralAudio.strength();
    if (strength <= 0.0f) {
      return false;
    }
    write(source, meant, strength);
    return true;
  }

  /** Writes the source's remembered environment again at the current strength. */
  public static void again(int source) {
    final float[] meant = MEANT.get(source);
    if (meant != null) {
      // At zero strength the remembered values are written unchanged, restoring what Sound Physics
      // asked for.
      write(source, meant, SpectralAudio.strength());
    }
  }

  private static void write(int source, float[] meant, float strength) {
    // The clone keeps the remembered array as Sound Physics asked for it.
    final float[] heard = meant.clone();
    if (strength > 0.0f) {
      // At full strength, index 3 becomes at least 1, index 7 at most 0.25, index 8 is cut to 3%,
      // and index 9 is halved.
      heard[3] = Math.max(meant[3], strength);
      heard[7] = Math.min(meant[7], 1.0f - 0.75f * strength);
      heard[8] = meant[8] * (1.0f - 0.97f * strength);
      heard[9] = meant[9] * (1.0f - 0.5f * strength);
    }
    // While this is set, intercept() returns early, so the adjusted values are not remembered as
    // what was meant.
    writing = true;
    try {
      SoundPhysics.setEnvironment(source, heard[0], heard[1], heard[2], heard[3], heard[4],
          heard[5], heard[6], heard[7], heard[8], heard[9]);
    } finally {
      writing = false;
    }
  }
}
