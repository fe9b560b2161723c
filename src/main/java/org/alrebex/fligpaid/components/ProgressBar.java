/*
 * Draws a dark grey track and covers it from the left with an orange fill sized by the progress
 * value; a hidden bar draws nothing.
 */
package org.alrebex.fligpaid.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A progress from 0 to 1, drawn as a bar when visible.
 */
public class ProgressBar
{
	public boolean visible = false;
	private float progress = 0;
	private Paint paint = new Paint();

	public void setProgress(float progress)
	{
		this.progress = progress;
	}

	public void onDraw(Canvas canvas, float left, float top, float right, float height)
	{
		if (!visible) return;
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(left, top, right, top + height, paint);
		paint.setColor(Color.rgb(255, 170, 0));
		// The fill width scales with progress: 0.25 over a 400-pixel track gives a 100-pixel fill.
		canvas.drawRect(left, top, left + (right - left) * progress, top + height, paint);
	}
}
