/*
 * Draws one triangular spike on one edge of the screen, and side picks the edge: 0 top, 1 bottom,
 * 2 left, 3 right. The spike's size is derived from the screen width, and index sets its place
 * along that edge. Top spikes hang down from y 50, and bottom spikes point up from the floor line.
 * Side spikes point inward, and grow moves them further onto the screen.
 */
package com.telrinix.bouncybit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class Spike {

	private int side = 0;

	private int index = 0;

	private Paint paint = new Paint();

	public int spikeWidth;

	/**
	 * Static, so every new Spike overwrites it with the same value taken from the current screen
	 * width.
	 */
	public static int gap;

	private float spikeHeight;

	/**
	 * Used only by the side walls; it starts at -5 so side spikes begin slightly off-screen, and
	 * grow raises it by one per call to at most 15.
	 */
	private int offset = -5;

	public Spike(int index, int side, int color) {
		this.index = index;
		this.side = side;
		// With integer division, a width of 700 gives spikeWidth 100, spikeHeight 75 and gap 25.
		spikeWidth = Panel.screenWidth / 7;
		spikeHeight = spikeWidth * 3 / 4;
		gap = spikeWidth * 1 / 4;
	}

	public int getIndex() {
		return index;
	}

	public void draw(Canvas canvas, int color) {

		Path path = new Path();
		PointF start;
		PointF tip;
		PointF end;
		paint.setStrokeWidth(2);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);

		switch (side) {
		case 0:

			// Spikes are spaced by spikeHeight plus gap: with gap 25 and spikeHeight 75, index 2
			// spans x 225 to 300, and its tip sits 50 below the top line.
			start = new PointF(gap + gap * index + index * spikeHeight, 50);

			tip = new PointF(gap + gap * index + index * spikeHeight + spikeHeight / 2,
					50 + 2 * spikeHeight / 3);

			end = new PointF(gap + gap * index + index * spikeHeight + spikeHeight, 50);

			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(start.x, start.y);
			path.lineTo(tip.x, tip.y);
			path.lineTo(end.x, end.y);
			path.lineTo(start.x, start.y);
			path.close();

			canvas.drawPath(path, paint);

			break;
		case 1:
			// The bottom row sits at screenHeight minus 200, the same 200 margin that Bouncer uses
			// for its floor.
			start = new PointF(gap + gap * index + index * spikeHeight, Panel.screenHeight - 200);

			tip = new PointF(gap + gap * index + index * spikeHeight + spikeHeight / 2,
					Panel.screenHeight - 200 - 2 * spikeHeight / 3);

			end = new PointF(gap + gap * index + index * spikeHeight + spikeHeight, Panel.screenHeight
					- 200);

			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(start.x, start.y);
			path.lineTo(tip.x, tip.y);
			path.lineTo(end.x, end.y);
			path.lineTo(start.x, start.y);
			path.close();

			canvas.drawPath(path, paint);

			break;
		case 2:
			start = new PointF(offset, gap + gap * index + spikeHeight * index);

			tip = new PointF(offset + 2 * spikeHeight / 3, gap + gap * index + spikeHeight * index
					+ spikeHeight / 2);

			end = new PointF(offset, gap + gap * index + spikeHeight * index + spikeHeight);

			path.setFillType(Path.FillType.EVEN_ODD);
			path.moveTo(start.x, start.y);
			path.lineTo(tip.x, tip.y);
			path.lineTo(end.x, end.y);
			path.lineTo(start.x, start.y);
			path.close();

			canvas.drawPath(path, paint);

			break;

		case 3:
			// Subtracting offset mirrors the left side, so growing moves these spikes left, into
			// the screen.
			start = new PointF(Panel.screenWidth - offset, gap + gap * index + index * spikeHeight);

			tip = new PointF(Panel.screenWidth - 2 * spikeHeight / 3 - offset, gap + gap * index
					+ index * spikeHeight + spikeHeight / 2);

			end = new PointF(Panel.screenWidth - offset, gap + gap * index + index * spikeHeight
					+ spikeHeight);

			Path flippedShape = new Path();

			flippedShape.setFillType(Path.FillType.EVEN_ODD);
			flippedShape.moveTo(start.x, start.y);
			flippedShape.lineTo(tip.x, tip.y);
			flippedShape.lineTo(end.x, end.y);
			flippedShape.lineTo(start.x, start.y);
			flippedShape.close();

			canvas.drawPath(flippedShape, paint);

			break;
		}

	}

	public float getSpikeHeight() {
		return spikeHeight;
	}

	public void grow() {
		if (offset < 15) {
			offset++;
		}
	}

}
