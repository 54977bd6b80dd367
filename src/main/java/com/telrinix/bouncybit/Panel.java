/*
 * Runs the game on a surface view, holding the ball, fixed top and bottom spike rows and two side
 * spike sets, and moving through title (0), playing (1) and game-over (2) states. A GameThread
 * built with the surface holder and this panel starts when the surface is created and is told to
 * stop when it is destroyed. render paints background, spikes and the current state's screen,
 * while drawFrame adds the explosion. Wall touches and collisions arrive through the TapListener
 * methods: a clear wall touch scores and rebuilds one side set, and a collision while playing ends
 * the round, saves stats and notifies the host through GameCallbacks. Touches start a round, arm
 * the ball, or press game-over buttons.
 */
package com.telrinix.bouncybit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telrinix.bouncybit.explosion.Explosion;
import com.telrinix.bouncybit.preferences.Preferences;
import com.telrinix.bouncybit.util.Palette;
import com.telrinix.bouncybit.util.SoundPlayer;

public class Panel extends SurfaceView implements SurfaceHolder.Callback,
		TapListener, FrameListener {
	
	/**
	 * Set once from the display metrics in setScreenSize. All layout math below is derived from
	 * these values.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Shared by every draw method, each of which sets its own color and text size before drawing,
	 * so call order decides which leftover settings a later draw sees.
	 */
	private Paint paint;
	private Bouncer ball;
	private GameCallbacks callbacks;
	private GameThread renderThread;
	/**
	 * Chooses which side array drawObstacles grows and draws; set on each clear wall touch.
	 */
	private boolean leftSide = false;
	public int score = 0;
	/**
	 * Score of the round that just ended, shown on the game-over screen; score itself is zeroed
	 * when the next round starts from the title.
	 */
	private int lastScore;
	private int bestScore;
	public static SoundPlayer sounds;
	/**
	 * Border rows hold 7 spikes each, built once in loadResources; side arrays hold up to 11 and
	 * may contain null slots.
	 */
	private Spike topBorder[] = new Spike[7];
	private Spike bottomBorder[] = new Spike[7];
	private Spike rightObstacles[] = new Spike[11];
	private Spike leftObstacles[] = new Spike[11];
	/**
	 * Title-screen bounce of the idle ball in pixels, moving by 2 per frame between 0 and just
	 * over the radius.
	 */
	public int bounceOffset = 0;
	// 0 = title, 1 = playing, 2 = game over
	public int state = 0;
	/**
	 * Direction of the title bounce: false while bounceOffset grows, true while it shrinks.
	 */
	public boolean bouncingBack = false;
	private int gamesPlayed;
	/**
	 * Time the last round ended; drawGameOver reveals its buttons 400, 700 and 1000 ms after it.
	 */
	private long roundStartTime = 0;
	/**
	 * A single slot, so each new explosion replaces the previous one.
	 */
	private Explosion[] particles = new Explosion[1];
	private Bitmap achievementIcon;
	private Bitmap rankIcon;

	/**
	 * The context must be an Activity because setScreenSize casts it. The ball starts midway
	 * between the playfield top (50) and bottom (screenHeight - 200): for a height of 1920 that is
	 * (1920 - 150) / 2 = 885. Radius uses integer division: for a width of 1080 it is (154 * 3) /
	 * 8 = 57.
	 */
	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		// Must run before the ball and icons are sized, since they read the static screen size.
		setScreenSize(context);
		renderThread = new GameThread(getHolder(), this);
		paint = new Paint();
		paint.setColor(Palette.getBackgroundColor(score));
		paint.setAntiAlias(true);
		
		ball = new Bouncer(screenWidth / 2, (screenHeight - 200 + 50) / 2,
				Palette.getAccentColor(), (screenWidth / 7 * 3) / 8);
		ball.setListener(this);
		// Static, so each Panel construction replaces the player other code reads.
		sounds = new SoundPlayer();
		sounds.load(context);
		loadResources();		
	}

	/**
	 * Border rows are drawn every frame. Only the side set chosen by leftSide is drawn, null slots
	 * are skipped, and grow is called on each of its spikes every frame before drawing.
	 */
	private void drawObstacles(Canvas canvas, int color) {
		
		for (int i = 0; i < topBorder.length; i++) {
			topBorder[i].draw(canvas, color);
		}
		
		for (int i = 0; i < bottomBorder.length; i++) {
			bottomBorder[i].draw(canvas, color);
		}
		
		if (leftSide) {
			for (int i = 0; i < leftObstacles.length; i++) {
				Spike spike = leftObstacles[i];
				if (spike != null) {
					spike.grow();
					spike.draw(canvas, color);
				}
			}
		} else {
			for (int i = 0; i < rightObstacles.length; i++) {
				Spike spike = rightObstacles[i];
				if (spike != null) {
					spike.grow();
					spike.draw(canvas, color);
				}
			}
		}
	}

	/**
	 * Fills the screen with the frame color, then paints the playfield over it inset 15 px at the
	 * sides, 50 px at the top and 200 px at the bottom, leaving a border; these insets are the
	 * bounds that wall tests and layout math use.
	 */
	private void drawBackground(int color, Canvas canvas) {
		paint.setColor(color);
		canvas.drawRect(new RectF(0, 0, screenWidth, screenHeight), paint);
		paint.setColor(Palette.getBackgroundColor(score));
		canvas.drawRect(new RectF(15, 50, screenWidth - 15, screenHeight - 200),
				paint);
	}

	private void drawCenterCircle(int color, Canvas canvas) {
		paint.setColor(color);
		// Centred on the playfield's vertical middle with a radius of a quarter of the width, 270
		// for a width of 1080.
		canvas.drawCircle(screenWidth / 2, (screenHeight - 200 + 50) / 2,
				(screenWidth / 4), paint);
	}

	private void createTopBorder() {
		for (int i = 0; i < topBorder.length; i++) {
			// position 0 = top
			topBorder[i] = new Spike(i, 0,
					Palette.getSpikeColor(score));
		}
	}

	/**
	 * Text is a third of the width tall, 360 px for 1080, and centred horizontally; the baseline
	 * sits a third of that below the playfield's middle, so the digits appear roughly centred on
	 * the circle.
	 */
	private void drawScore(int color, Canvas canvas) {
		paint.setColor(color);
		paint.setTextSize(screenWidth / 3);
		canvas.drawText(getScoreString(), screenWidth / 2
				- paint.measureText(getScoreString()) / 2,
				(screenHeight - 200 + 50) / 2 + paint.getTextSize() / 3,
				paint);
	}
	
	private void drawGameOver(Canvas canvas) {
		// For a width of 1080, iconSize is 135 and topY is 350 plus the spike height. The score
		// box is 270 px tall, then each button is 135 px with 10 px gaps: replay starts at topY +
		// 280, share at topY + 425 and rate at topY + 570. onTouchEvent repeats these bounds for
		// hit testing, so both must change together.
		float topY = (screenWidth / 9) + (screenWidth / 6) + 50
				+ topBorder[0].getSpikeHeight();
		float iconSize = screenWidth / 8;
		paint.setColor(Palette.getAccentColor());
		RectF scoreRect = new RectF(screenWidth / 8, topY, screenWidth * 7 / 8,
				(topY + (2 * iconSize)));
		RectF replayRect = new RectF(screenWidth / 8, topY + (2 * iconSize) + 10,
				screenWidth * 7 / 8, topY + (3 * iconSize) + 10);
		RectF shareRect = new RectF(screenWidth / 8, topY + (3 * iconSize) + (2 * 10),
				screenWidth * 7 / 8, topY + (4 * iconSize) + (10 * 2));
		RectF rateRect = new RectF(screenWidth / 8, topY + (4 * iconSize) + (10 * 3),
				screenWidth * 7 / 8, topY + (5 * iconSize) + (10 * 3));

		canvas.drawRoundRect(scoreRect, 20, 20, paint);
		
		// Buttons appear in turn, 400, 700 and 1000 ms after the round ended.
		if (System.currentTimeMillis() - roundStartTime > 400)
			canvas.drawRoundRect(replayRect, 20, 20, paint);
		if (System.currentTimeMillis() - roundStartTime > 700)
			canvas.drawRoundRect(shareRect, 20, 20, paint);
		if (System.currentTimeMillis() - roundStartTime > 1000)
			canvas.drawRoundRect(rateRect, 20, 20, paint);

		// A circle of radius iconSize centred in the score box holds the last score.
		paint.setColor(Palette.getCircleColor());
		canvas.drawCircle(screenWidth / 2, topY + iconSize, iconSize, paint);

		paint.setColor(Palette.getSpikeColor(score));
		paint.setTextSize((3 * iconSize / 2));
		canvas.drawText(getOldScoreString(), screenWidth / 2
				- paint.measureText(getOldScoreString()) / 2,
				topY + iconSize + (iconSize * 3 / 5), paint);

		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Palette.getCircleColor());
		textPaint.setTextSize(2 * iconSize / 3);
		textPaint.setAntiAlias(true);

		if (System.currentTimeMillis() - roundStartTime > 400) {
			StaticLayout replayLayout = new StaticLayout("REPLAY", textPaint,
					(int) replayRect.width(), Layout.Alignment.ALIGN_CENTER,
					1.0F, 1.0F, false);
			canvas.save();
			canvas.translate(replayRect.left, replayRect.top);
			replayLayout.draw(canvas);
			canvas.restore();
		}

		if (System.currentTimeMillis() - roundStartTime > 700) {
			StaticLayout shareLayout = new StaticLayout("SHARE", textPaint,
					(int) shareRect.width(), Layout.Alignment.ALIGN_CENTER,
					1.0F, 1.0F, false);
			canvas.save();
			canvas.translate(shareRect.left, shareRect.top);
			shareLayout.draw(canvas);
			canvas.restore();
		}

		if (System.currentTimeMillis() - roundStartTime > 1000) {
			StaticLayout rateLayout = new StaticLayout("RATE", textPaint,
					(int) rateRect.width(), Layout.Alignment.ALIGN_CENTER,
					1.0F, 1.0F, false);
			canvas.save();
			canvas.translate(rateRect.left, rateRect.top);
			rateLayout.draw(canvas);
			canvas.restore();
		}

		// Icons are scaled to a quarter of the width, 270 = 2 × iconSize for a width of 1080, so
		// they fill the box height; the rank icon is placed so its right edge meets the box's
		// right side.
		canvas.save();
		canvas.translate(scoreRect.left, scoreRect.top);
		canvas.drawBitmap(achievementIcon, 0, 0, paint);
		canvas.restore();

		canvas.save();
		canvas.translate(screenWidth * 7 / 8 - (2 * iconSize), scoreRect.top);
		canvas.drawBitmap(rankIcon, 0, 0, paint);
		canvas.restore();
	}
	
	/**
	 * x within 15 + radius counts as the left wall. There rightObstacles is tested, and at the
	 * right wall leftObstacles is, which are the sets onWallHit rebuilt and drawObstacles shows
	 * after a touch on the opposite wall. A spike at index i spans yTop = gap + i × (gap + h) to
	 * yTop + h, so index 2 covers 3·gap + 2h to 3·gap + 3h. A hit is reported when the point half
	 * a radius below y lies in that band (ends included) or the point half a radius above it lies
	 * strictly inside.
	 */
	private boolean hitsObstacle(float x, float y) {
		if (x <= (15 + ball.getRadius())) {
			// Check right side
			for (int i = 0; i < rightObstacles.length; i++) {
				if (rightObstacles[i] != null) {
					int index = rightObstacles[i].getIndex();
					float yTop = Spike.gap + index * Spike.gap + (index * rightObstacles[i].getSpikeHeight());
					float yFront = yTop + rightObstacles[i].getSpikeHeight();
					
					if ((y + ball.getRadius() / 2.0F) >= yTop && (y + ball.getRadius() / 2.0F) <= yFront
							|| (y - ball.getRadius() / 2.0F) > yTop && (y - ball.getRadius() / 2.0F) < yFront)
						return true;
				}
			}
		} else {
			for (int i = 0; i < leftObstacles.length; i++) {
				if (leftObstacles[i] != null) {
					int index = leftObstacles[i].getIndex();
					float yTop = Spike.gap + index * Spike.gap + (index * leftObstacles[i].getSpikeHeight());
					float yFront = yTop + leftObstacles[i].getSpikeHeight();
					
					if ((y + ball.getRadius() / 2.0F) >= yTop && (y + ball.getRadius() / 2.0F) <= yFront
							|| (y - ball.getRadius() / 2.0F) > yTop && (y - ball.getRadius() / 2.0F) < yFront)
						return true;
				}
			}
		}
		return false;
	}

	private void createBottomBorder() {
		for (int i = 0; i < bottomBorder.length; i++) {
			// position 1 = bottom
			bottomBorder[i] = new Spike(i, 1,
					Palette.getSpikeColor(score));
		}
	}

	private void drawTitle(Canvas canvas) {
		paint.setColor(Palette.getSpikeColor(score));
		paint.setTextSize(screenWidth / 9);
		// The heading starts one text height below the top spike row. The stats stack upward from
		// just above the bottom spikes, with games played lowest and best score one text height
		// plus 10 px above it.
		float top = (screenWidth / 9) + 50 + topBorder[0].getSpikeHeight();
		canvas.drawText("DON'T TOUCH", screenWidth / 2
				- paint.measureText("DON'T TOUCH") / 2, top, paint);
		canvas.drawText("THE ARROWS", screenWidth / 2
				- paint.measureText("THE ARROWS") / 2, top
				+ paint.getTextSize() + 10, paint);
		paint.setTextSize(screenWidth / 15);
		top = screenHeight - (200 + topBorder[0].getSpikeHeight());
		String bestScoreString = "BEST SCORE : " + bestScore;
		String gamesString = "GAMES PLAYED : " + gamesPlayed;
		canvas.drawText(gamesString, screenWidth / 2
				- paint.measureText(gamesString) / 2, top, paint);
		canvas.drawText(bestScoreString, screenWidth / 2
				- paint.measureText(bestScoreString) / 2, top
				- paint.getTextSize() - 10, paint);
	}

	private void createRightObstacles() {
		// Slot i receives the i-th returned index, so the result must hold at most 11 entries, and
		// slots past its length keep their earlier spikes; a null or empty result leaves the array
		// as it was.
		int newObstacles[] = Palette.getSpikePositions(score);
		if (newObstacles != null && newObstacles.length > 0) {
			for (int i = 0; i < newObstacles.length; i++) {
				// position 2 = right
				rightObstacles[i] = new Spike(newObstacles[i],
						2, Palette.getSpikeColor(score));
			}
		}
	}

	private void drawTapHint(Canvas canvas) {
		paint.setColor(Palette.getAccentColor());
		paint.setTextSize(screenWidth / 15);
		canvas.drawText("TAP", screenWidth / 2 - paint.measureText("TAP") / 2,
				screenHeight / 2 - (screenWidth / 4), paint);
		canvas.drawText("TO JUMP",
				screenWidth / 2 - paint.measureText("TO JUMP") / 2, screenHeight
						/ 2 - (screenWidth / 6), paint);
	}

	private void createLeftObstacles() {
		// Same filling rule as createRightObstacles, for leftObstacles with position 3.
		int newObstacles[] = Palette.getSpikePositions(score);
		if (newObstacles != null && newObstacles.length > 0) {
			for (int i = 0; i < newObstacles.length; i++) {
				// position 3 = left
				leftObstacles[i] = new Spike(newObstacles[i],
						3, Palette.getSpikeColor(score));
			}
		}
	}

	/**
	 * Zero-pads to two digits: 7 gives "07", while 12 stays "12".
	 */
	private String getOldScoreString() {
		String scoreText;
		if (lastScore < 10) {
			scoreText = "0" + String.valueOf(lastScore);
		} else {
			scoreText = String.valueOf(lastScore);
		}
		return scoreText;
	}

	/**
	 * Same padding, applied to the live score.
	 */
	private String getScoreString() {
		String scoreText;
		if (score < 10) {
			scoreText = "0" + String.valueOf(score);
		} else {
			scoreText = String.valueOf(score);
		}
		return scoreText;
	}

	private void setScreenSize(Context context) {
		// Uses the default display's full pixel size rather than the view's own measured size.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
	}

	public void loadResources() {
		// Loads the persisted best score and play count for the title screen, then builds the
		// spikes; side spikes use the current score, which is 0 at construction.
		bestScore = Preferences.getScore(getContext());
		gamesPlayed = Preferences.getGamePlayCount(getContext());
		createTopBorder();
		createBottomBorder();
		createRightObstacles();
		createLeftObstacles();
		achievementIcon = BitmapFactory.decodeResource(getResources(),
				R.drawable.achievement);
		// Replaced by a square copy a quarter of the screen width wide, scaled without filtering.
		achievementIcon = Bitmap.createScaledBitmap(achievementIcon,
				screenWidth / 4, screenWidth / 4, false);
		rankIcon = BitmapFactory.decodeResource(getResources(), R.drawable.rank);
		rankIcon = Bitmap.createScaledBitmap(rankIcon, screenWidth / 4,
				screenWidth / 4, false);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Java thread cannot be started twice, so a new GameThread is built whenever the old one
		// is no longer alive.
		if (!renderThread.isAlive()) {
			renderThread = new GameThread(getHolder(), this);
			renderThread.setRunning(true);
			renderThread.start();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (renderThread.isAlive()) {
			// Only asks the loop to stop; it does not wait for the thread to end.
			renderThread.setRunning(false);
		}
	}

	/**
	 * A clear wall hit scores a point and rebuilds spikes on the side chosen by x. leftSide then
	 * selects which array drawObstacles grows and draws.
	 */
	@Override
	public void onWallHit(float x, float y) {
		// A touch that meets a spike goes to onCollision instead of scoring.
		if (hitsObstacle(x, y)) {
			onCollision(x, y);
		} else {
			sounds.playPoint();
			score += 1;
			// Decide side
			if (x <= (15 + ball.getRadius())) {
				// Left Side
				leftSide = true;
				createLeftObstacles();
			} else {
				leftSide = false;
				createRightObstacles();
			}
		}
		
	}

	@Override
	public void update(long frameTime) {
		// The ball only moves while playing; title and game-over frames leave it still.
		if (state == 1 && ball != null) {
			ball.update(frameTime);
			ball.launch();
		}
	}

	@Override
	public void render(long frameTime, Canvas canvas) {
		paint.setDither(true);
		// The background color is picked from the score, so it can change as the round goes on.
		paint.setColor(Palette.getBackgroundColor(score));
		canvas.drawColor(Palette.getBackgroundColor(score));

		drawBackground(Palette.getSpikeColor(score), canvas);
		drawObstacles(canvas, Palette.getSpikeColor(score));
		paint.setColor(Palette.getForegroundColor());

		switch (state) {
		case 0:
			drawCenterCircle(Palette.getCircleColor(), canvas);
			drawTitle(canvas);
			drawTapHint(canvas);

			// With a radius of 57 the offset climbs 0, 2 … 58 over 29 frames, then falls back to 0
			// over 29 more. Reaching 0 calls onCollision, which in state 0 only spawns an
			// explosion.
			if (!bouncingBack) {
				bounceOffset += 2;
				if (bounceOffset > ball.getRadius()) {
					bouncingBack = true;
				}
			} else {
				bounceOffset -= 2;
				if (bounceOffset <= 0) {
					onCollision(screenWidth / 2, screenHeight / 2);
					state = 0;
					bouncingBack = false;
				}
			}

			// Drawn with the paint drawTapHint left behind, so the idle ball uses the accent
			// color.
			canvas.drawCircle(screenWidth / 2, (screenHeight / 2)
					+ bounceOffset, ball.getRadius(), paint);
			break;
		case 1:
			drawCenterCircle(Palette.getCircleColor(), canvas);
			drawScore(Palette.getForegroundColor(), canvas);
			ball.draw(canvas);
			break;
		case 2:
			// Game over reuses the title texts and adds the result box and buttons.
			drawTitle(canvas);
			drawGameOver(canvas);
			break;
	}
	}

	public void drawEffects(Canvas canvas) {
		if (particles != null) {
			updateParticles();
			renderParticles(canvas);
		}
	}

	/**
	 * Only explosions whose isFinished() returns false are updated. renderParticles applies the
	 * same test.
	 */
	public void updateParticles() {
		for (int i = 0; i < particles.length; i++) {
			if (particles[i] != null) {
				// Still Visible
				if (!particles[i].isFinished()) {
					particles[i].update();
				}
			}
		}
	}

	@Override
	public void onCollision(float x, float y) {
		// Every call in any state replaces the explosion; only a collision while playing ends the
		// round.
		particles[0] = new Explosion(250, x, y, Palette.getAccentColor());

		if (state == 1) {
			lastScore = score;
			// The play count is incremented and then re-read so the title shows the stored value;
			// the best score is saved only when it is beaten.
			Preferences.incrementGamePlayCount(getContext());
			if (lastScore > bestScore) {
				bestScore = lastScore;
				Preferences.setScore(getContext(), lastScore);
			}
			gamesPlayed = Preferences.getGamePlayCount(getContext());
			state = 2;
			sounds.playGameOver();
			// Starts the timer for the staggered game-over buttons.
			roundStartTime = System.currentTimeMillis();
			if (callbacks != null) {
				// Called only after stats are saved and state is 2.
				callbacks.onRoundEnd();
			}
		}
	}

	/**
	 * Draws only the explosion; the scene itself comes from render.
	 */
	@Override
	public void drawFrame(long frameTime, Canvas canvas) {
		// Update Particle System
		drawEffects(canvas);
	}

	public void renderParticles(Canvas canvas) {
		if (canvas != null) {
			for (int i = 0; i < particles.length; i++) {
				if (particles[i] != null) {
					if (!particles[i].isFinished()) {
						particles[i].draw(canvas);
					}
				}
			}
		}
	}

	/**
	 * Live score of the current or last round; MainActivity reads it when opening leaderboards.
	 */
	public int getScore() {
		return score;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (state) {
		case 0:
			sounds.playJump();
			// Starting a round zeroes the score and empties both side sets. Both have length 11,
			// so one loop clears them, and no side spikes exist until the first wall touch.
			score = 0;
			for (int i = 0; i < rightObstacles.length; i++) {
				leftObstacles[i] = null;
				rightObstacles[i] = null;
			}
			state = 1;
			break;
		case 1:
			if (ball != null) {
				sounds.playJump();
				// Each tap while playing plays the jump sound and arms the ball.
				ball.setArmed(true);
			}
			break;
		case 2:
			// Same value as topY in drawGameOver. The hit areas below mirror its rectangles.
			float top = (screenWidth / 9) + (screenWidth / 6) + 50
					+ topBorder[0].getSpikeHeight();
			float iconSize = screenWidth / 8;
			// Check for Replay
			if (event.getX() >= screenWidth / 8
					&& event.getX() <= screenWidth * 7 / 8
					&& event.getY() >= top + (2 * iconSize) + 10 
					&& event.getY() <= top + (3 * iconSize) + 10) {
				// Replay returns to the title rather than straight into play, so the next touch
				// starts the round. The later checks still run, but their regions do not overlap
				// this one.
				state = 0;
				sounds.playClick();
				if (ball != null) {
					ball.reset();
				}
			}

			// Check for share
			if (event.getX() >= screenWidth / 8
					&& event.getX() <= screenWidth * 7 / 8
					&& event.getY() >= top + (3 * iconSize) + (10 * 2)
					&& event.getY() <= top + (4 * iconSize) + (10 * 2)) {
				sounds.playClick();
				if (callbacks != null) {
					callbacks.shareScore();
				}
			}

			// Rate Application
			if (event.getX() >= screenWidth / 8
					&& event.getX() <= screenWidth * 7 / 8
					&& event.getY() >= top + (4 * iconSize) + (10 * 3)
					&& event.getY() <= top + (5 * iconSize) + (10 * 3)) {
				sounds.playClick();
				if (callbacks != null) {
					callbacks.rateApp();
				}
			}

			// Achievements
			if (event.getX() >= screenWidth / 8
					&& event.getX() <= screenWidth * 3 / 8
					&& event.getY() >= top && event.getY() <= top + (2 * iconSize)) {
				// Achievements covers the left part of the score box, w/8 to 3w/8, and
				// leaderboards the right part, 5w/8 to 7w/8, both over its full 2 × iconSize
				// height.
				sounds.playClick();
				if (callbacks != null) {
					callbacks.showAchievements();
				}
			}

			// Leader Boards
			if (event.getX() >= screenWidth * 5 / 8
					&& event.getX() <= screenWidth * 7 / 8
					&& event.getY() >= top && event.getY() <= top + (2 * iconSize)) {
				sounds.playClick();
				if (callbacks != null) {
					callbacks.showLeaderboards();
				}

			}

			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Until this is set, the null checks skip share, rate, achievements, leaderboards and
	 * round-end calls.
	 */
	public void setCallbackService(GameCallbacks callbackService) {
		this.callbacks = callbackService;
	}
}
