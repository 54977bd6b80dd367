/*
 * Checks Palette.getSpikePositions around each step of the count: 2 + score / 5, capped at 6,
 * always in distinct slots from 0 to 10.
 */
package com.telrinix.bouncybit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class PaletteTest {

	@Test
	public void spikePositionsAreDistinctSlotsGrowingWithScore() {
		// Score 19 gives 2 + 3 = 5, score 20 reaches the cap of 6, and 200 stays at 6.
		int[][] countsByScore = { { 0, 2 }, { 4, 2 }, { 5, 3 }, { 19, 5 }, { 20, 6 }, { 200, 6 } };
		for (int[] expected : countsByScore) {
			int[] positions = Palette.getSpikePositions(expected[0]);
			assertEquals(expected[1], positions.length);
			assertEquals(positions.length, Arrays.stream(positions).distinct().count());
			assertTrue(Arrays.stream(positions).allMatch(slot -> slot >= 0 && slot <= 10));
		}
	}
}
