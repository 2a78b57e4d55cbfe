package net.jalvoto.valor_dungeons.client.compat;

import javax.sound.sampled.AudioFormat;

import net.minecraft.class_3532;

/**
 * Filters a music stream in place: scales it by the current track's level and the
 * player's hearing, and by the spectral strength muffles it, lowers it a little and lets
 * it ring in a reverb.
 */
public final class DungeonMusicFilter {
  // Corner frequency of the muffling low-pass, in Hz.
  private static final float CUTOFF = 900.0f;
  // How much of the dry level is taken away at full strength.
  private static final float DISTANT = 0.5f;
  // Time constant, in seconds, for following gain and strength changes.
  private static final float SMOOTH = 0.05f;
  // Reverb decay time, in seconds.
  private static final float DECAY = 4.5f;
  /**
   * Scales the reverb's output back up after INPUT scaled its input down.
   */
  private static final float OUTPUT = 6.0f;
  // How much of the reverb is mixed back in.
  private static final float WET = 0.6f;

  // Freeverb comb and allpass lengths, in samples at 44.1kHz. Scaled to the real rate on
  // use.
  private static final int[] COMBS = {1116, 1188, 1277, 1356};
  private static final int[] ALLPASSES = {556, 441};
  // Each channel's delay lengths are offset by this much, so the channels differ.
  private static final int SPREAD = 23;
  /**
   * Share of the previous comb store kept at each step of the feedback low-pass; a higher value
   * makes the tail duller.
   */
  private static final float DAMP = 0.4f;
  // Scales the sixteen bit input down before it enters the combs.
  private static final float INPUT = 0.015f;

  private final long born = System.nanoTime();
  /**
   * NaN means no pass has run yet, so the first pass starts at the targets instead of fading in
   * from zero.
   */
  private float gain = Float.NaN;
  private float strength;
  private float[] stages = new float[0];
  private Reverb[] reverbs = new Reverb[0];
  /**
   * Frames per channel that the reverb still has to ring out after the strength has reached zero;
   * zero or below means done.
   */
  private long tail;

  public void apply(short[] samples, int offset, int length, AudioFormat format) {
    final int channels = Math.max(format.getChannels(), 1);
    final float rate = format.getSampleRate() > 0.0f ? format.getSampleRate() : 44100.0f;

    // A stream that started before the latest track change belongs to the previous track,
    // so it keeps the previous track's level.
    final float level = born - ReactiveMusicCompat.trackSince >= 0
        ? ReactiveMusicCompat.trackLevel
        : ReactiveMusicCompat.priorLevel;
    final float targetGain = level * ReactiveMusicCompat.hearing;
    final float targetStrength = ReactiveMusicCompat.kept;
    if (Float.isNaN(gain)) {
      gain = targetGain;
      strength = targetStrength;
    }
    // Unity gain, no filtering and no tail left, so the samples are left exactly as they are.
    if (gain == 1.0f && targetGain == 1.0f && strength == 0.0f && targetStrength == 0.0f
        && tail <= 0) {
      return;
    }

    // Two low-pass stages per channel. Rebuilding discards all filter and reverb state, and
    // happens only when the channel count changes.
    if (stages.length != channels * 2) {
      stages = new float[channels * 2];
      reverbs = new Reverb[channels];
      for (int channel = 0; channel < channels; channel++) {
        reverbs[channel] = new Reverb(rate, channel * SPREAD);
      }
    }
    // One-pole low-pass coefficient. At 44100 Hz, 1 - exp(-2π·900/44100) is about 0.120.
    final float pull = 1.0f - (float) Math.exp(-2.0f * (float) Math.PI * CUTOFF / rate);
    // Per-frame smoothing step. At 44100 Hz it is 1 - exp(-1/2205), about 0.00045, which covers
    // about 63% of a change in 50 ms.
    final float follow = 1.0f - (float) Math.exp(-1.0 / (SMOOTH * rate));
    // The reverb only runs while it is being fed or still has a tail to ring out.
    final boolean ringing = strength > 0.0f || targetStrength > 0.0f || tail > 0;

    // Only whole frames are processed; a trailing partial frame is left untouched.
    for (int frame = offset; frame + channels <= offset + length; frame += channels) {
      gain += (targetGain - gain) * follow;
      strength += (targetStrength - strength) * follow;
      for (int channel = 0; channel < channels; channel++) {
        final float dry = samples[frame + channel];
        // Two stages, so the loss is a slope and not just a clip.
        final float one = stages[channel * 2] += pull * (dry - stages[channel * 2]);
        final float two = stages[channel * 2 + 1] += pull * (one - stages[channel * 2 + 1]);
        final float muffled = dry + (two - dry) * strength;

        float out = muffled * (1.0f - DISTANT * strength);
        if (ringing) {
          out += reverbs[channel].process(muffled * strength) * WET;
        }
        // Gain and reverb can push the value past sixteen bits, so it is clamped before the
        // narrowing cast.
        samples[frame + channel] = (short) class_3532.method_15340(Math.round(out * gain),
            Short.MIN_VALUE, Short.MAX_VALUE);
      }
    }
    // Snap to the target once it is close, so the exact equality test at the top can skip later
    // passes.
    if (Math.abs(gain - targetGain) < 1.0e-4f) {
      gain = targetGain;
    }
    if (Math.abs(strength - targetStrength) < 1.0e-4f) {
      strength = targetStrength;
    }
    // While strength is above zero the tail is held at DECAY seconds, for example 4.5 × 44100 =
    // 198450 frames; after that it counts down by the frames processed.
    tail = strength > 0.0f ? (long) (DECAY * rate) : tail - length / channels;
  }

  /** A Schroeder reverb: parallel combs for the density, series allpasses for the
      diffusion. One per channel. */
  private static final class Reverb {
    private final float[][] combs = new float[COMBS.length][];
    private final int[] combAt = new int[COMBS.length];
    private final float[] combStore = new float[COMBS.length];
    private final float[] feedback = new float[COMBS.length];
    private final float[][] allpasses = new float[ALLPASSES.length][];
    private final int[] allpassAt = new int[ALLPASSES.length];

    private Reverb(float rate, int spread) {
      final float scale = rate / 44100.0f;
      for (int i = 0; i < COMBS.length; i++) {
        // For example, at 48000 Hz the first comb on channel one is (1116 + 23) × 1.0884, about
        // 1240 samples.
        final int length = Math.max(1, Math.round((COMBS[i] + spread) * scale));
        this.combs[i] = new float[length];
        // 60 dB down after DECAY seconds, whatever size the comb is.
        this.feedback[i] = (float) Math.pow(10.0, -3.0 * length / (DECAY * rate));
      }
      for (int i = 0; i < ALLPASSES.length; i++) {
        this.allpasses[i] = new float[Math.max(1, Math.round((ALLPASSES[i] + spread) * scale))];
      }
    }

    private float process(float input) {
      final float in = input * INPUT;
      float out = 0.0f;
      for (int i = 0; i < combs.length; i++) {
        final float[] buffer = this.combs[i];
        // The delayed sample is read before its slot is overwritten, so the buffer acts as a ring
        // delay of its full length.
        final float delayed = buffer[this.combAt[i]];
        // The damping sits in the feedback, so the hall grows dull as well as quiet.
        this.combStore[i] = delayed * (1.0f - DAMP) + this.combStore[i] * DAMP;
        buffer[this.combAt[i]] = in + this.combStore[i] * this.feedback[i];
        this.combAt[i] = (this.combAt[i] + 1) % buffer.length;
        out += delayed;
      }
      for (int i = 0; i < allpasses.length; i++) {
        final float[] buffer = this.allpasses[i];
        final float delayed = buffer[this.allpassAt[i]];
        // Allpass with a fixed feedback of 0.5. Its output is the delayed sample minus the input.
        buffer[this.allpassAt[i]] = out + delayed * 0.5f;
        this.allpassAt[i] = (this.allpassAt[i] + 1) % buffer.length;
        out = delayed - out;
      }
      return out * OUTPUT;
    }
  }
}
