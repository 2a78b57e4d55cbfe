package net.jalvoto.valor_dungeons.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_1313;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_746;
import net.jalvoto.valor_dungeons.dungeon.Spectres;

/**
 * Free-floating movement for the local player while walled in as a spectre.
 * <ul>
 *   <li><b>Acceleration and gliding.</b> Velocity moves a fixed fraction
 *       toward the wish each tick - set the wish to zero and you do not
 *       stop, you <em>glide</em> to a stop.</li>
 *   <li><b>A sway under the camera</b> - rolling into a turn and tipping
 *       with the strafe, scaled by the distortion setting.</li>
 *   <li><b>A slow vertical breath</b> whenever the soul stands still.</li>
 *   <li><b>A wind</b> that swells with the drift speed.</li>
 * </ul>
 */
public final class SoulDrift {
	/** Horizontal drift speed, blocks per tick. */
	private static final double PACE = 0.5;

	/** Upward speed while jump is held. */
	private static final double RISE = 0.35;

	/** Downward speed while sneak is held. */
	private static final double SINK = 0.30;

	/** How fast the velocity answers a wish - eased, not snapped. */
	private static final double TAKE = 0.12;

	/** How fast the velocity answers a rising wish. */
	private static final double TAKE_UP = 0.18;

	/** How fast the velocity answers a sinking wish. */
	private static final double TAKE_DOWN = 0.15;

	/** Relaxing to zero is slower still - the glide. */
	private static final double GLIDE = 0.07;

	/** How hard sideways speed tips the roll. */
	private static final float BANK_STRAFE = 28.0F;

	/** Yaw turn rate (degrees/tick) folded into the roll - turning tips the head too. */
	private static final float BANK_TURN = 0.35F;

	/** The largest roll, degrees. */
	private static final float BANK_MAX = 6.0F;

	/** Fraction of the way to the wanted roll covered each tick. */
	private static final float BANK_EASE = 0.15F;

	/** Height of the idle breath, blocks. */
	private static final double BOB = 0.05;

	/** Speed of the idle breath, radians per tick. */
	private static final float BOB_RATE = 0.08975979F;

	/** Below this speed the soul counts as still. */
	private static final double IDLE = 0.02;

	/** Speed at which the wind starts to be heard. */
	private static final double WHOOSH_FROM = 0.03;

	/** The wind's loudest volume. */
	private static final float WHOOSH = 0.8F;

	/** The wind's pitch at rest. */
	private static final float WHOOSH_PITCH = 0.55F;

	// -- the body's state -----------------------------------------------

	private static class_243 velocity = class_243.field_1353;

	/**
	 * Body state is static, since there is only one local player. It is reset when drifting stops.
	 */
	private static float roll;

	private static float rollO;

	private static float idle;

	private static float idleO;

	private static float lastYRot;

	private static boolean drifting;

	/** The looping wind, replaced whenever it stops playing. */
	private static Whoosh whoosh;

	private SoulDrift() {
	}

	public static void init() {
		ClientTickEvents.END_CLIENT_TICK.register(SoulDrift::tick);
	}

	/** Whether this is the local player, walled in as a spectre. */
	public static boolean adrift(class_746 player) {
		return player == class_310.method_1551().field_1724 && Spectres.walled(player);
	}

	/**
	 * The drifting motion: the body is held while a passage lifts it, and
	 * otherwise eases toward the input, rotated by the player's yaw, with
	 * jump rising and sneak sinking.
	 */
	public static void travel(class_746 player, float strafe, float forward) {
		player.method_5728(false);
		double rise = SoulPassage.riseStep();
		// While held, the stored velocity is zeroed, so drifting resumes from rest after the rise.
		// The lift is a direct move, not a velocity.
		if (SoulPassage.holding()) {
			velocity = class_243.field_1353;
			if (rise != 0.0) {
				player.method_5784(class_1313.field_6308, new class_243(0.0, rise, 0.0));
			}
			player.method_18799(class_243.field_1353);
			return;
		}
		class_243 wish = class_243.field_1353;
		float length = class_3532.method_15355(strafe * strafe + forward * forward);
		if (length > 0.001F) {
			// Input is scaled down only when it is longer than 1. Diagonals then stay at PACE (1,
			// 1 becomes 0.707, 0.707), while smaller inputs keep their size.
			float s = strafe / Math.max(1.0F, length);
			float f = forward / Math.max(1.0F, length);
			// degrees to radians
			float sin = class_3532.method_15374(player.method_36454() * 0.017453292F);
			float cos = class_3532.method_15362(player.method_36454() * 0.017453292F);
			wish = new class_243((s * cos - f * sin) * PACE, 0.0, (f * cos + s * sin) * PACE);
		}
		// Jump rises, sneak sinks.
		int vertical = (player.field_3913.field_3904 ? 1 : 0) - (player.field_3913.field_3903 ? 1 : 0);
		double wishY = vertical > 0 ? RISE : vertical < 0 ? -SINK : 0.0;
		// Any horizontal wish uses TAKE; no wish relaxes at the slower GLIDE. From rest toward
		// 0.5, the first tick gives 0.5 * 0.12 = 0.06.
		double take = wish.method_1027() > 0.0 ? TAKE : GLIDE;
		double x = velocity.field_1352 + (wish.field_1352 - velocity.field_1352) * take;
		double z = velocity.field_1350 + (wish.field_1350 - velocity.field_1350) * take;
		// Vertical easing has its own rates: 0.18 rising, 0.15 sinking, 0.07 gliding.
		double takeY = vertical > 0 ? TAKE_UP : vertical < 0 ? TAKE_DOWN : GLIDE;
		double y = velocity.field_1351 + (wishY - velocity.field_1351) * takeY;
		class_243 wanted = new class_243(x, y, z);
		class_243 before = player.method_19538();
		player.method_5784(class_1313.field_6308, wanted);
		// Keep the wanted velocity on each axis unless a collision visibly changed it.
		class_243 moved = player.method_19538().method_1020(before);
		// Where an axis moved more than 1E-4 off what was asked, the actual motion is kept, so
		// walls stop the drift. Otherwise the exact wanted value is kept.
		velocity = new class_243(Math.abs(moved.field_1352 - wanted.field_1352) > 1E-4 ? moved.field_1352 : wanted.field_1352, Math.abs(moved.field_1351 - wanted.field_1351) > 1E-4 ? moved.field_1351 : wanted.field_1351, Math.abs(moved.field_1350 - wanted.field_1350) > 1E-4 ? moved.field_1350 : wanted.field_1350);
		player.method_18799(velocity);
		player.method_38785();
	}

	private static void tick(class_310 minecraft) {
		class_746 player = minecraft.field_1724;
		boolean now = player != null && adrift(player);
		if (!now) {
			// State is reset only on the tick drifting ends, not on every idle tick.
			if (drifting) {
				velocity = class_243.field_1353;
				rollO = roll = 0.0F;
				idleO = idle = 0.0F;
			}
			drifting = false;
			return;
		}
		if (!drifting) {
			// Seeded on entry so the first turn reads as zero, not a jump from a stale yaw.
			lastYRot = player.method_36454();
		}
		drifting = true;
		rollO = roll;
		// Roll target: strafing right tips right, and a turn adds to it.
		float turn = class_3532.method_15393(player.method_36454() - lastYRot);
		lastYRot = player.method_36454();
		float yaw = player.method_36454() * 0.017453292F;
		// The velocity's sideways component in the player's frame, which drives the strafe bank.
		double sideways = velocity.field_1352 * class_3532.method_15362(yaw) + velocity.field_1350 * class_3532.method_15374(yaw);
		float distortion = minecraft.field_1690.method_42453().method_41753().floatValue();
		// Clamped to ±6 degrees, then scaled by distortion; a distortion of 0 removes the roll
		// entirely.
		float wanted = class_3532.method_15363((float) sideways * BANK_STRAFE + turn * BANK_TURN, -BANK_MAX, BANK_MAX) * distortion;
		roll += (wanted - roll) * BANK_EASE;
		// The breath: fades in while still, out while moving.
		idleO = idle;
		boolean still = velocity.method_1033() < IDLE && !SoulPassage.holding();
		// Rises 0.03 a tick, reaching full in about 34 ticks, and falls 0.08, gone in about 13.
		idle = class_3532.method_15363(idle + (still ? 0.03F : -0.08F), 0.0F, 1.0F);
		// A new loop is started when none exists, when the old one has stopped, or when the sound
		// manager no longer plays it.
		if (whoosh == null || whoosh.method_4793() || !minecraft.method_1483().method_4877(whoosh)) {
			whoosh = new Whoosh(player);
			minecraft.method_1483().method_4873(whoosh);
		}
	}

	/** The camera roll, degrees, interpolated for the frame. */
	public static float roll(float partial) {
		return drifting ? class_3532.method_16439(partial, rollO, roll) : 0.0F;
	}

	/** The idle breath's vertical offset, blocks, interpolated for the frame. */
	public static double bob(class_746 player, float partial) {
		if (!drifting) {
			return 0.0;
		}
		float weight = class_3532.method_16439(partial, idleO, idle);
		// 0.0898 rad a tick gives one breath every 2π / 0.0898 ≈ 70 ticks, 0.05 blocks up and
		// down.
		return weight * BOB * class_3532.method_15374((player.field_6012 + partial) * BOB_RATE);
	}

	/** The looping wind: follows the player, louder and higher the faster the drift. */
	private static final class Whoosh extends class_1101 {
		private final class_746 player;

		private Whoosh(class_746 player) {
			super(class_3417.field_14572, class_3419.field_15248, class_1113.method_43221());
			this.player = player;
			this.field_5446 = true;
			this.field_5451 = 0;
			this.field_5442 = 0.0F;
			this.field_5441 = WHOOSH_PITCH;
			this.field_18936 = true;
			this.field_5440 = class_1113.class_1114.field_5478;
		}

		@Override
		public boolean method_4785() {
			return true;
		}

		@Override
		public void method_16896() {
			// The sound stops itself once drifting ends; tick() starts a new one only while
			// drifting.
			if (player.method_31481() || !adrift(player)) {
				this.method_24876();
				return;
			}
			double speed = velocity.method_1033();
			// Speed maps linearly from 0.03 to PACE 0.5 onto 0–1. Volume is squared: at speed
			// 0.265, loud is 0.5, volume 0.2 and pitch 0.625.
			float loud = (float) class_3532.method_15350((speed - WHOOSH_FROM) / (PACE - WHOOSH_FROM), 0.0, 1.0);
			this.field_5442 = WHOOSH * loud * loud;
			this.field_5441 = WHOOSH_PITCH + 0.15F * loud;
		}
	}
}
