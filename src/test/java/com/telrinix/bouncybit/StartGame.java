/*
 * Runs the real GameThread against a Display surface holder that draws into a bitmap, while the
 * main looper turns in real time. It taps the panel's centre at the times given in the taps
 * property. The round ends when Panel leaves state 1 or after 10 seconds. The last posted frame is
 * saved at the title, 500 ms into play and after the game-over delay, and then the scores are
 * printed.
 */
package com.telrinix.bouncybit;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telrinix.bouncybit.preferences.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start on this machine: MainActivity under Robolectric on a 1080x1920 phone, whose
 * display and finger are played here. Run: mvn test -Dtest=StartGame [-Dtaps=600,1200] (the taps'
 * milliseconds after the round begins). Writes target/screens/title.png, play.png and gameover.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {

	// The display: GameThread draws each frame over one bitmap, and a posted frame is kept.
	static class Display extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * lockCanvas returns a canvas on this same bitmap every time, so each frame draws over the
		 * last one.
		 */
		private final Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);

		/**
		 * Copied only when a frame is posted, so save writes a finished frame, never one half
		 * drawn.
		 */
		private Bitmap shown = bitmap.copy(Bitmap.Config.ARGB_8888, false);

		@Override
		public Canvas lockCanvas() {
			return new Canvas(bitmap);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// synchronized with save, so a copy and a file write never overlap.
			shown = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		}

		synchronized void save(String name) throws IOException {
			File screens = new File("target/screens");
			screens.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
				shown.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	static void tap(Panel panel) {
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 900, 0));
	}

	// Keeps the main looper turning for the given time.
	static void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Idling runs what other threads posted to the main looper; the 5 ms sleep keeps the
			// loop from spinning.
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(5);
		}
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Panel panel = activity.findViewById(R.id.panel);
		Display display = new Display();
		GameThread loop = new GameThread(display, panel);
		// The flag is set before start and cleared below to stop the loop before join.
		loop.setRunning(true);
		loop.start();

		run(1000);
		display.save("title");
		Deque<Long> taps = new ArrayDeque<Long>();
		// An unset property gives an empty string, and blank entries are skipped, so running with
		// no taps works.
		for (String at : System.getProperty("taps", "").split(",")) {
			if (!at.trim().isEmpty()) {
				taps.add(Long.parseLong(at.trim()));
			}
		}
		tap(panel);
		// Tap times are counted from here, right after the tap that starts the round.
		long roundStart = System.currentTimeMillis();
		boolean playSaved = false;
		// Capped at 10 seconds so that a round kept alive by taps still ends.
		while (panel.state == 1 && System.currentTimeMillis() - roundStart < 10000) {
			long now = System.currentTimeMillis() - roundStart;
			// At most one due tap is sent per pass; several that are due together go out on the
			// following 5 ms passes.
			if (!taps.isEmpty() && now >= taps.peek()) {
				taps.poll();
				tap(panel);
			}
			if (!playSaved && now >= 500) {
				display.save("play");
				playSaved = true;
			}
			run(5);
		}
		// The game-over buttons appear within a second of the round's end.
		run(1100);
		// The loop is stopped and joined first, so gameover.png holds the last frame the loop
		// drew.
		loop.setRunning(false);
		loop.join();
		display.save("gameover");
		System.out.println("Score: " + panel.getScore() + ", best score: "
				+ Preferences.getScore(activity) + ", games played: "
				+ Preferences.getGamePlayCount(activity));
	}
}
