package net.jalvoto.valor_dungeons.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5321;
import net.jalvoto.valor_dungeons.dungeon.Spectres;
import net.jalvoto.valor_dungeons.network.SoulPayload;

import org.jetbrains.annotations.Nullable;

/**
 * The passage's presentation on the client, started by the server's
 * {@code SoulPayload}.
 * <ul>
 *   <li>A kept soul falls for {@link #FALL} ticks, then rises
 *       {@link #RISE_HEIGHT} over {@link #RISE} ticks while the camera moves
 *       into the soul ({@link #view}); the music is ducked meanwhile.</li>
 *   <li>A released soul fades out over {@link #LETTING_GO} ticks under a
 *       title.</li>
 * </ul>
 */
public final class SoulPassage {
	/** Ticks of the fall, before the rise. */
	public static final int FALL = 10;

	/** Ticks of the rise; the eye moves into the soul over its first {@link #INTO_SOUL}. */
	public static final int RISE = 30;

	/** Ticks the soul settles after the rise. */
	public static final int SETTLE = 10;

	/** Ticks a released soul takes to fade out. */
	public static final int LETTING_GO = 30;

	/** How far, in blocks, the body is lifted over the rise. */
	private static final double RISE_HEIGHT = 0.85;

	/** Ticks into the rise the camera takes to move into the soul. */
	private static final int INTO_SOUL = RISE / 6;

	/** Music volume at the depth of the passage (0 = silent, 1 = full). */
	private static final float MUSIC_DUCK = 0.35F;

	/** The longest a passage may last, in ticks. */
	private static final int CAP = 200;

	/** How long a kept passage waits for the soul to be walled in. */
	private static final int AWAIT = 20;

	// -- the passage's state ----------------------------------------

	@Nullable
	private static Kind kind;

	private static int age;

	private static class_243 eye = class_243.field_1353;

	private static float yRot;

	private static float xRot;

	/** The dimension the passage began in - leaving it ends the passage. */
	@Nullable
	private static class_5321<class_1937> dimension;

	/** How far the body has been lifted so far. */
	private static double risen;

	/** The music gain last applied - the volume is refreshed only when it moves. */
	private static float lastMusic = 1.0F;

	private SoulPassage() {
	}

	public static void init() {
		// The payload is handled on the client thread, where the passage's static state is read.
		ClientPlayNetworking.registerGlobalReceiver(SoulPayload.TYPE, (payload, context) -> context.client().execute(() -> begin(payload)));
		// Drop any passage when the connection goes.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> end());
		ClientTickEvents.END_CLIENT_TICK.register(SoulPassage::tick);
	}

	private static void begin(SoulPayload payload) {
		class_310 minecraft = class_310.method_1551();
		if (minecraft.field_1724 == null || minecraft.field_1687 == null) {
			return;
		}
		// Kind 0 is kept; any other value is treated as letting go.
		kind = payload.kind() == 0 ? Kind.KEPT : Kind.LETTING_GO;
		age = 0;
		eye = payload.eye();
		yRot = payload.yRot();
		xRot = payload.xRot();
		dimension = minecraft.field_1687.method_27983();
		risen = 0.0;
		if (kind == Kind.LETTING_GO) {
			// 15 + 45 + 20 = 80 ticks on screen, outlasting the 30-tick fade.
			title(minecraft, class_2561.method_43471("message.valor_dungeons.released." + payload.dungeon()), 15, 45, 20);
		}
	}

	private static void end() {
		kind = null;
		age = 0;
		risen = 0.0;
	}

	private static void tick(class_310 minecraft) {
		if (kind == null) {
			return;
		}
		if (minecraft.method_1493()) {
			// The passage does not age while the game is paused.
			return;
		}
		age++;
		// Ends on loss of player or world, a change of dimension, or after CAP = 200 ticks.
		if (minecraft.field_1724 == null || minecraft.field_1687 == null || !minecraft.field_1687.method_27983().equals(dimension) || age > CAP) {
			end();
		} else if (kind == Kind.KEPT) {
			// The soul must be walled in within AWAIT ticks, and the player alive.
			boolean soul = Spectres.walled(minecraft.field_1724);
			// A kept passage ends on death, if the soul is not walled in by tick 20, or past
			// FALL + RISE + SETTLE = 50 ticks.
			if (minecraft.field_1724.method_5805() && (soul || age <= AWAIT) && age <= FALL + RISE + SETTLE) {
				// Fires once, on the first tick after the fall.
				if (age == FALL + 1) {
					title(minecraft, class_2561.method_43471("message.valor_dungeons.fallen"), 20, 50, 20);
				}
			} else {
				end();
			}
		} else if (age > 90) {
			end();
		}
		// Computed after any end(), so an ended passage yields gain 1 and the music is refreshed
		// back to full.
		float music = musicGain();
		if (music != lastMusic) {
			lastMusic = music;
			minecraft.method_1483().method_4865(class_3419.field_15253, minecraft.field_1690.method_1630(class_3419.field_15253));
		}
	}

	private static void title(class_310 minecraft, class_2561 line, int in, int stay, int out) {
		minecraft.field_1705.method_34001(in, stay, out);
		minecraft.field_1705.method_34002(line);
		minecraft.field_1705.method_34004(class_2561.method_43473());
	}

	/** Whether the body is held in place: through the fall and the rise of a kept passage. */
	public static boolean holding() {
		// True for ages 0–39: the 10 fall ticks plus the 30 rise ticks.
		return kind == Kind.KEPT && age < FALL + RISE;
	}

	// -- the curve --------------------------------------------------

	private static float phase(int from, int length, float partial) {
		// Fraction of the window [from, from + length] reached, clamped to 0–1. Age 15 with
		// partial 0.5 in the rise gives (15.5 - 10) / 30 ≈ 0.18.
		return class_3532.method_15363((age + partial - from) / length, 0.0F, 1.0F);
	}

	/** Smoothstep: smooth at both ends. */
	private static float ease(float t) {
		return t * t * (3.0F - 2.0F * t);
	}

	/**
	 * The two blend weights for the passage's screen effects, or null when
	 * no passage runs.
	 */
	@Nullable
	public static float[] vision(float partial) {
		if (kind == Kind.KEPT) {
			return new float[] {ease(phase(0, FALL, partial)), ease(phase(FALL, RISE, partial))};
		}
		if (kind == Kind.LETTING_GO) {
			float away = 1.0F - ease(phase(0, LETTING_GO, partial));
			return new float[] {away, away};
		}
		return null;
	}

	/**
	 * The eye the camera should take, or null for the normal camera: the
	 * server's eye position, easing into the soul's over {@link #INTO_SOUL}
	 * ticks once the rise begins.
	 */
	@Nullable
	public static class_243 view(class_243 soulEye, float partial) {
		// INTO_SOUL is 5, so the eye eases over ticks 10–15. During the fall the phase is 0 and
		// the server's eye is used unchanged.
		if (kind != Kind.KEPT || age + partial >= FALL + INTO_SOUL) {
			return null;
		}
		float into = ease(phase(FALL, INTO_SOUL, partial));
		return eye.method_35590(soulEye, into);
	}

	public static float yRot() {
		return yRot;
	}

	public static float xRot() {
		return xRot;
	}

	/** The lift to apply this tick during the rise. */
	public static double riseStep() {
		// Each call advances risen, so it must run once per tick. Partial 1.0 makes the step reach
		// the tick's end, and at age 39 the total lift is exactly 0.85.
		if (kind != Kind.KEPT || age < FALL || age >= FALL + RISE) {
			return 0.0;
		}
		double target = RISE_HEIGHT * ease(phase(FALL, RISE, 1.0F));
		double step = target - risen;
		risen = target;
		return step;
	}

	/** Music gain: ducked through the fall, restored through the rise. */
	public static float musicGain() {
		if (kind != Kind.KEPT) {
			return 1.0F;
		}
		float fall = ease(phase(0, FALL, 1.0F));
		float rise = ease(phase(FALL, RISE, 1.0F));
		// At the end of the fall the gain is 0.35; it climbs back to 1 as the rise completes.
		return 1.0F - (1.0F - MUSIC_DUCK) * fall * (1.0F - rise);
	}

	private enum Kind {
		KEPT,
		LETTING_GO
	}
}
