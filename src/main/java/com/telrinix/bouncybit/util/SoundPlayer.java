/*
 * Holds one SoundPool and the ids of four sounds loaded into it. load must run before any play
 * method, since pool starts null and the ids start at zero until load sets them.
 */
package com.telrinix.bouncybit.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.telrinix.bouncybit.R;

/**
 * The game's four short sounds, loaded once from res/raw into a SoundPool.
 */
public class SoundPlayer {

	private SoundPool pool;

	private int jump;

	private int point;

	private int gameOver;

	private int click;

	public void load(Context context) {
		// At most 4 sounds play at the same time.
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		jump = pool.load(context, R.raw.jump, 1);
		point = pool.load(context, R.raw.point, 1);
		gameOver = pool.load(context, R.raw.game_over, 1);
		click = pool.load(context, R.raw.click, 1);
	}

	private void play(int sound) {
		// Full volume on both sides, priority 1, no repeat, normal rate.
		pool.play(sound, 1.0F, 1.0F, 1, 0, 1.0F);
	}

	public void playJump() {
		play(jump);
	}

	public void playPoint() {
		play(point);
	}

	public void playGameOver() {
		play(gameOver);
	}

	public void playClick() {
		play(click);
	}
}
