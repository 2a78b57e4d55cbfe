package net.jalvoto.valor_dungeons.dungeon;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1665;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.jalvoto.valor_dungeons.ValorDungeons;
import net.jalvoto.valor_dungeons.worldgen.DungeonSlots;

/**
 * Scales watched dungeon mobs to the size of their run's party: extra health and attack
 * damage per companion, and more damage on the arrows they shoot.
 *
 * The run is found by the slot at the mob's position.
 */
public final class DungeonScaling {
	private DungeonScaling() {}

	/** Extra max health per companion beyond the first walker, for ordinary watched mobs. */
	private static final double HEALTH_PER_COMPANION = 0.5;
	/** Extra max health per companion for the keeper. */
	private static final double KEEPER_HEALTH_PER_COMPANION = 1.0;
	/** Extra damage per companion beyond the first walker — attack damage and arrows alike. */
	private static final double DAMAGE_PER_COMPANION = 0.1;

	private static final class_2960 ID = ValorDungeons.id("party");
	private static final String SCALED_TAG = "valor_dungeons.scaled";

	public static void init() {
		ServerEntityEvents.ENTITY_LOAD.register(DungeonScaling::loaded);
	}

	private static void loaded(class_1297 entity, class_3218 level) {
		if (!DungeonType.isDungeonDimension(level.method_27983())) return;
		// Watched mobs are rescaled on every load. That is harmless because set changes nothing
		// when the amount is unchanged.
		if (entity instanceof class_1308 mob && mob.method_5752().contains("valor_dungeons.watch")) {
			scale(mob, party(level, mob.method_31477(), mob.method_31479()));
		} else if (entity instanceof class_1665 arrow
				&& !arrow.method_5752().contains(SCALED_TAG)
				&& arrow.method_24921() instanceof class_1308 archer
				&& archer.method_5752().contains("valor_dungeons.watch")) {
			// Without the tag, each reload would multiply the damage again. For example, base 2.0
			// with a party of 3 becomes 2.4 once.
			arrow.method_5780(SCALED_TAG); // loads happen often; bake the damage bonus once
			int companions = party(level, archer.method_31477(), archer.method_31479()) - 1;
			arrow.method_7438(arrow.method_7448() * (1.0 + DAMAGE_PER_COMPANION * companions));
		}
	}

	/**
	 * Size of the roster of the run at the slot holding this position, at least one; one when
	 * there is no run.
	 */
	static int party(class_3218 level, int x, int z) {
		Run run = DungeonInstances.get(level.method_8503()).run(DungeonSlots.slotAt(x, z));
		// An empty roster still counts as a party of one, so companions never go negative.
		return run == null ? 1 : Math.max(1, run.roster().size());
	}

	/**
	 * Re-scale every loaded watched mob of one run's slot to the run's current roster.
	 */
	public static void rescale(class_3218 level, Run run) {
		int party = Math.max(1, run.roster().size());
		int x = DungeonSlots.originX(run.slot()), z = DungeonSlots.originZ(run.slot());
		// The box is 528 by 528 blocks from the slot origin and covers the dimension's full
		// height.
		class_238 footprint = new class_238(x, level.method_31607(), z, x + 528, level.method_31600(), z + 528);
		for (class_1308 mob : level.method_8390(class_1308.class, footprint,
				candidate -> candidate.method_5752().contains("valor_dungeons.watch"))) {
			scale(mob, party);
		}
	}

	private static void scale(class_1308 mob, int party) {
		if (!mob.method_5805()) return;
		// A solo party gives 0 companions, which removes the modifiers rather than adding zero.
		int companions = party - 1;
		// For a party of 4: 1.5 for ordinary mobs and 3.0 for the keeper.
		double health = (mob.method_5752().contains("valor_dungeons.keeper") ? KEEPER_HEALTH_PER_COMPANION : HEALTH_PER_COMPANION) * companions;
		// The share is taken before max health changes, so a mob at half health stays at half.
		float share = mob.method_6032() / mob.method_6063(); // keep the same share of health
		// Health is reset only when the modifier actually changed.
		if (set(mob, class_5134.field_23716, health)) mob.method_6033(share * mob.method_6063());
		set(mob, class_5134.field_23721, DAMAGE_PER_COMPANION * companions);
	}

	/** Idempotent: only touches the modifier when the value actually changed; returns whether it did. */
	private static boolean set(class_1308 mob, class_6880<class_1320> attribute, double amount) {
		class_1324 instance = mob.method_5996(attribute);
		if (instance == null) return false;
		class_1322 current = instance.method_6199(ID);
		// A zero or negative amount removes the modifier. It reports a change only if one was
		// there.
		if (amount <= 0) return current != null && instance.method_6200(ID);
		// An exact comparison works here because the same formula produces the same double each
		// time.
		if (current != null && current.comp_2449() == amount) return false;
		instance.method_61163(
				new class_1322(ID, amount, class_1322.class_1323.field_6331));
		return true;
	}
}
