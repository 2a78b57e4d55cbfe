/*
 * Checks the dungeon generator and its helpers without starting the game: a seeded plan's shape
 * and that the same seed repeats it, the gate ruin's walled-up portal staying mirror-symmetric,
 * and the plan random's inclusive range, shuffle and fork.
 */
package net.jalvoto.valor_dungeons.worldgen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.jalvoto.valor_dungeons.worldgen.plan.Floorplan;
import net.jalvoto.valor_dungeons.worldgen.room.RoomKind;
import org.junit.jupiter.api.Test;

class DungeonPlanTest {

    @Test
    void planHasGatehouseSpineAndCathedral() {
        SkullHavenDungeon dungeon = SkullHavenDungeon.generate(1234L);
        Floorplan plan = dungeon.plan();
        assertEquals(RoomKind.GATEHOUSE, plan.entrance().kind());
        // With seed 1234 the gatehouse sits at cell x 5, z 0.
        assertEquals(5, plan.entrance().cx0());
        assertEquals(0, plan.entrance().cz0());
        assertEquals(RoomKind.CATHEDRAL, plan.boss().kind());
        assertNotNull(plan.bossDoorway());
        assertTrue(plan.rooms().size() > 3);
        assertFalse(plan.lootSpots().isEmpty());
        assertFalse(plan.mobSpots().isEmpty());
        // Every loot and mob spot must fall inside some room of the plan.
        for (LootSpot spot : plan.lootSpots()) assertNotNull(plan.roomAt(spot.x(), spot.z()), spot.toString());
        for (MobSpot spot : plan.mobSpots()) assertNotNull(plan.roomAt(spot.x(), spot.z()), spot.toString());

        Floorplan again = SkullHavenDungeon.generate(1234L).plan();
        // Rooms are compared through their text and spots directly; seed 99 must give a different
        // room list.
        assertEquals(plan.rooms().toString(), again.rooms().toString());
        assertEquals(plan.lootSpots(), again.lootSpots());
        assertEquals(plan.mobSpots(), again.mobSpots());
        assertNotEquals(plan.rooms().toString(), SkullHavenDungeon.generate(99L).plan().rooms().toString());
    }

    @Test
    void gateRuinWallsUpItsPortalSymmetrically() {
        SkullHavenGateLayout layout = new SkullHavenGateLayout(7L);
        int walled = 0;
        for (int y = 0; y < SkullHavenGateLayout.HEIGHT; y++) {
            for (int x = 0; x < SkullHavenGateLayout.WIDTH; x++) {
                int z = SkullHavenGateLayout.doorPlane();
                boolean up = SkullHavenGateLayout.walledUp(x, y, z);
                // Walled-up cells mirror across AXIS: x pairs with 2·AXIS − x, so with AXIS 4, x 1
                // pairs with 7.
                assertEquals(up, SkullHavenGateLayout.walledUp(2 * SkullHavenGateLayout.AXIS - x, y, z));
                // Ruined cells are skipped, since only intact walled-up cells are required to look
                // WALLED_UP.
                if (up && !layout.ruined(x, y, z)) {
                    assertSame(SkullHavenGateLayout.WALLED_UP, layout.look(x, y, z), x + "," + y);
                    walled++;
                }
            }
        }
        assertTrue(walled > 0);
    }

    @Test
    void planRandomBetweenIncludesBothEndsAndShuffleKeepsValues() {
        PlanRandom random = new PlanRandom(5L);
        boolean[] seen = new boolean[2];
        for (int i = 0; i < 100; i++) {
            // Over 100 draws both 0 and 1 must come up, so between includes both ends.
            int v = random.between(0, 1);
            assertTrue(v == 0 || v == 1);
            seen[v] = true;
        }
        assertTrue(seen[0] && seen[1]);
        int[] values = {1, 2, 3, 4, 5, 6, 7, 8};
        random.shuffle(values);
        int[] sorted = values.clone();
        Arrays.sort(sorted);
        assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, sorted);
        // Two randoms with the same seed must fork equal results.
        assertEquals(new PlanRandom(9L).fork(), new PlanRandom(9L).fork());
    }
}
