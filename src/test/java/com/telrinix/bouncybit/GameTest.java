/*
 * Drives MainActivity and its Panel under Robolectric with native graphics, setting and reading
 * Panel's fields, private ones by reflection, to build each case. The helpers give a canvas that
 * records the text drawn on it, a down touch at a point, a count of a wall's spikes, and a round
 * ended by dropping the ball. Each test checks one stage: the title and its explosion, leaving the
 * title, play, the scores kept in Preferences, the game-over buttons and their intents, the exit
 * dialog, and the render thread's start and stop.
 */
package com.telrinix.bouncybit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;

import com.telrinix.bouncybit.explosion.Explosion;
import com.telrinix.bouncybit.preferences.Preferences;
import com.telrinix.bouncybit.util.Palette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Title, play, round end and game over through MainActivity and its Panel, on a 1080x1920 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	/**
	 * Both the shared text and the rated page must equal this exactly.
	 */
	static final String storeLink = "https://play.google.com/store/apps/details?id=com.telrinix.bouncybit";

	// A screen-sized canvas that keeps the plain texts drawn on it.
	static class TextCanvas extends Canvas {
		final List<String> texts = new ArrayList<String>();

		final Bitmap screen;

		TextCanvas() {
			// 1080x1920 is the @Config screen (360dp and 640dp at xxhdpi's factor 3), so pixel
			// checks line up with Panel's layout.
			this(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
		}

		private TextCanvas(Bitmap screen) {
			super(screen);
			this.screen = screen;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			// The text is still drawn, so pixel checks see it too.
			super.drawText(text, x, y, paint);
		}
	}

	static Panel panel(MainActivity activity) {
		return activity.findViewById(R.id.panel);
	}

	static void tap(Panel panel, float x, float y) {
		// Only ACTION_DOWN is sent, with no matching up event, so these tests rely on Panel acting
		// on the down event alone.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static long spikes(Panel panel, String side) {
		// Reads a private Spike array by field name; empty slots hold null and are not counted.
		return Arrays.stream((Spike[]) getField(panel, side)).filter(Objects::nonNull).count();
	}

	// Leaves the title with a tap, then ends the round with the given score on the floor.
	static void playRound(Panel panel, int score) {
		tap(panel, 540, 900);
		// Set after the tap, because the tap starts a round at score 0.
		panel.score = score;
		Bouncer ball = getField(panel, "ball");
		// y 1700 is low enough that the next update(20) ends the round, as reaching the floor
		// does.
		setField(ball, "y", 1700F);
		panel.update(20);
	}

	@Test
	public void titleDrawsFrameSpikesTextsAndExplosion() {
		Panel panel = panel(Robolectric.buildActivity(MainActivity.class).setup().get());
		TextCanvas canvas = new TextCanvas();
		Bitmap screen = canvas.screen;
		panel.render(0, canvas);
		int spikes = Palette.getSpikeColor(0);
		// One pixel at the left edge and one near the top-left both carry score 0's spike colour
		// on the title.
		assertEquals(spikes, screen.getPixel(5, 900));
		assertEquals(spikes, screen.getPixel(95, 60));
		// The list order is the order in which render draws the texts.
		assertEquals(List.of("DON'T TOUCH", "THE ARROWS", "GAMES PLAYED : 0", "BEST SCORE : 0",
				"TAP", "TO JUMP"), canvas.texts);

		// The title ball lands: the explosion it sets off is drawn by drawFrame.
		panel.bouncingBack = true;
		// These two fields put the title ball at its landing; afterwards particles[0] holds an
		// explosion that is not yet finished.
		panel.bounceOffset = 2;
		panel.render(0, canvas);
		// A snapshot is needed because drawFrame draws into the same bitmap; sameAs then compares
		// every pixel.
		Bitmap before = screen.copy(Bitmap.Config.ARGB_8888, false);
		panel.drawFrame(0, canvas);
		assertFalse(screen.sameAs(before));
		// State 0 is the title; the explosion does not move the game out of it.
		assertEquals(0, panel.state);
		Explosion explosion = ((Explosion[]) getField(panel, "particles"))[0];
		assertFalse(explosion.isFinished());

		// Its sparks live 100 updates; after that it is finished and drawn no more.
		for (int i = 0; i < 100; i++) {
			panel.drawFrame(0, canvas);
		}
		assertTrue(explosion.isFinished());
		before = screen.copy(Bitmap.Config.ARGB_8888, false);
		panel.drawFrame(0, canvas);
		// With the explosion finished, this frame leaves every pixel as it was.
		assertTrue(screen.sameAs(before));
	}

	@Test
	public void tapOnTitleStartsRound() {
		Panel panel = panel(Robolectric.buildActivity(MainActivity.class).setup().get());
		panel.score = 5;
		// The title shows four spikes across the two walls.
		assertEquals(4, spikes(panel, "leftObstacles") + spikes(panel, "rightObstacles"));
		tap(panel, 100, 100);
		assertEquals(1, panel.state);
		assertEquals(0, panel.score);
		// A new round starts with no spikes on either wall.
		assertEquals(0, spikes(panel, "leftObstacles") + spikes(panel, "rightObstacles"));
	}

	@Test
	public void playMovesJumpsScoresAndHitsSpikes() {
		Panel panel = panel(Robolectric.buildActivity(MainActivity.class).setup().get());
		Bouncer ball = getField(panel, "ball");
		tap(panel, 540, 900);
		panel.update(20);
		// After the starting tap and one update, the ball sits 11.5 above its start height of 885.
		assertEquals(885 - 11.5F, (float) getField(ball, "y"), 0);

		tap(panel, 540, 900);
		// A fall of 10 is set after the tap; the update replaces it with the jump speed of -12, so
		// a jump overrides any fall.
		setField(ball, "velocityY", 10F);
		panel.update(20);
		assertEquals(-12F, (float) getField(ball, "velocityY"), 0);
		// The jump adds one entry to the ball's particles.
		assertEquals(1, ((List<?>) getField(ball, "particles")).size());

		// A clear left wall: a point, and spikes on the right wall (the leftObstacles side).
		setField(ball, "x", 73F);
		// From x 73, moving left at 8 reaches the left wall within this update.
		setField(ball, "velocityX", -8F);
		panel.update(20);
		assertEquals(1, panel.score);
		assertEquals(1, panel.state);
		// Two spikes, as Palette gives for score 1: 2 + 1 / 5 = 2.
		assertEquals(2, spikes(panel, "leftObstacles"));

		// The right wall at the height of one of those spikes ends the round.
		Spike[] rightWall = getField(panel, "leftObstacles");
		// The two slots are distinct, so if the first spike is in slot 0, the second is not; this
		// picks one below slot 0.
		Spike spike = rightWall[0].getIndex() > 0 ? rightWall[0] : rightWall[1];
		setField(ball, "x", 1007F);
		setField(ball, "velocityX", 8F);
		setField(ball, "velocityY", 0F);
		// gap + index * (gap + height) is the slot's offset down the wall; the ball is placed 57
		// below it.
		setField(ball, "y", Spike.gap + spike.getIndex() * (Spike.gap + spike.getSpikeHeight()) + 57);
		panel.update(20);
		assertEquals(1, panel.score);
		// Hitting a spike adds no point and sets state 2, the game-over state.
		assertEquals(2, panel.state);
	}

	@Test
	public void roundEndKeepsBestScoreAndCountsGames() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Panel panel = panel(activity);
		playRound(panel, 4);
		assertEquals(2, panel.state);
		// The first round's 4 becomes the stored best score.
		assertEquals(4, Preferences.getScore(activity));

		// A lower score on the ceiling counts a game and keeps the best.
		panel.state = 0;
		tap(panel, 540, 900);
		panel.score = 2;
		// y 100 is the ceiling, which ends a round just as the floor does.
		setField(getField(panel, "ball"), "y", 100F);
		panel.update(20);
		assertEquals(2, panel.state);
		assertEquals(4, Preferences.getScore(activity));
		// Two games counted: the one from playRound and this one.
		assertEquals(2, Preferences.getGamePlayCount(activity));

		TextCanvas canvas = new TextCanvas();
		// A fresh activity reads the same Preferences, so both values carry over to a new launch.
		panel(Robolectric.buildActivity(MainActivity.class).setup().get()).render(0, canvas);
		assertTrue(canvas.texts.contains("BEST SCORE : 4"));
		assertTrue(canvas.texts.contains("GAMES PLAYED : 2"));
	}

	@Test
	public void gameOverShowsButtonsThatReplayShareAndRate() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Panel panel = panel(activity);
		playRound(panel, 7);
		TextCanvas canvas = new TextCanvas();
		Bitmap screen = canvas.screen;
		int accent = Palette.getAccentColor();
		// render times the buttons from roundStartTime: 500 ms after the start only the top button
		// is drawn, and 1100 ms after it all three are.
		setField(panel, "roundStartTime", System.currentTimeMillis() - 500);
		panel.render(0, canvas);
		// Score 7 is drawn with two digits.
		assertTrue(canvas.texts.contains("07"));
		// The rows at y 800, 950 and 1100 are the three buttons, the same rows the taps below use.
		assertEquals(accent, screen.getPixel(200, 800));
		assertNotEquals(accent, screen.getPixel(200, 950));
		setField(panel, "roundStartTime", System.currentTimeMillis() - 1100);
		panel.render(0, canvas);
		assertEquals(accent, screen.getPixel(200, 950));
		assertEquals(accent, screen.getPixel(200, 1100));

		// The middle button shares: a chooser wrapping an ACTION_SEND whose text is the store
		// link.
		tap(panel, 540, 950);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));

		// The bottom button opens the store page with ACTION_VIEW.
		tap(panel, 540, 1100);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(storeLink, rate.getDataString());

		// The top button replays: back to the title, with the ball at x 540 (half of 1080) and y
		// 885.
		tap(panel, 540, 800);
		assertEquals(0, panel.state);
		Bouncer ball = getField(panel, "ball");
		assertEquals(540F, (float) getField(ball, "x"), 0);
		assertEquals(885F, (float) getField(ball, "y"), 0);
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first back press is refused with the negative button, so the activity keeps running.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs what the click posted to the main looper, so the checks see it.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// The second back press is confirmed with the positive button, which finishes the
		// activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void surfaceRunsLoopAndDestroyDropsSounds() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Panel panel = panel(controller.get());
		// Called by hand to start the loop; the thread is then read from renderThread.
		panel.surfaceCreated(panel.getHolder());
		GameThread loop = getField(panel, "renderThread");
		assertTrue(loop.isAlive());
		// Long enough for the JIT to compile the loop: it must still see the stop.
		Thread.sleep(1000);
		panel.surfaceDestroyed(panel.getHolder());
		// The 2 second limit makes a loop that never stops fail the test instead of hanging it.
		loop.join(2000);
		assertFalse(loop.isAlive());
		controller.destroy();
		// Destroying the activity clears Panel's static sounds.
		assertNull(Panel.sounds);
	}
}
