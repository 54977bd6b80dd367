/*
 * Static colour and spike-slot lookups that keep no state between calls. Background and spike
 * colours are chosen by score in steps of 10 points and wrap around after the fifth pair. Spike
 * counts grow in steps of 5 points up to a cap, and each call draws new random slots.
 */
package com.telrinix.bouncybit.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's colours and the slots of the side spikes. Colours are ARGB and fully opaque.
 */
public class Palette {

	/**
	 * Playfield and spike colours, a pair every 10 points, cycling. Each spike colour is dark on a
	 * light playfield so that it stands out.
	 */
	private static final int[][] levels = {
			{ 0xFFEBEBEB, 0xFF555555 },
			{ 0xFFD6EAF8, 0xFF1B4F72 },
			{ 0xFFD5F5E3, 0xFF186A3B },
			{ 0xFFFDEBD0, 0xFF7E5109 },
			{ 0xFFF5E1F7, 0xFF6C3483 } };

	// Side spikes per wall: Panel holds 11 slots a side, and at most 6 leave a gap open.
	private static final int slots = 11;

	private static final int maxSpikes = 6;

	private static int[] getLevel(int score) {
		// Score 37 gives 37 / 10 = 3, so the fourth pair; score 52 gives 5 % 5 = 0, which wraps
		// back to the first pair.
		return levels[(score / 10) % levels.length];
	}

	public static int getBackgroundColor(int score) {
		return getLevel(score)[0];
	}

	public static int getSpikeColor(int score) {
		return getLevel(score)[1];
	}

	// Red: the ball's first colour, the sparks, the TAP hint and the game-over panel.
	public static int getAccentColor() {
		return 0xFFE74C3C;
	}

	// White: the centre circles and the words on the game-over buttons.
	public static int getCircleColor() {
		return 0xFFFFFFFF;
	}

	// Slate: the score digits during play, over the white circle.
	public static int getForegroundColor() {
		return 0xFF34495E;
	}

	// Orange: the ball and its trail.
	public static int getColor() {
		return 0xFFF39C12;
	}

	/**
	 * Two spikes below a score of 5, one more for each 5 points after, at most maxSpikes, in
	 * distinct random slots.
	 */
	public static int[] getSpikePositions(int score) {
		List<Integer> free = new ArrayList<Integer>();
		for (int i = 0; i < slots; i++) {
			free.add(i);
		}
		// Shuffling all 11 slots and taking the first n gives n slots that never repeat.
		Collections.shuffle(free);
		// Score 12 gives 2 + 12 / 5 = 4 spikes; from score 20 on, 2 + 4 = 6 reaches maxSpikes and
		// stays there.
		int positions[] = new int[Math.min(maxSpikes, 2 + score / 5)];
		for (int i = 0; i < positions.length; i++) {
			positions[i] = free.get(i);
		}
		return positions;
	}
}
