package org.alrebex.fligpaid.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import org.alrebex.fligpaid.scena.ScenaCommunication;

/**
 * A button of two states: the first bitmap shows in state true, the second in state false. Each
 * bitmap is a strip of the given count of frames, of which the first is drawn. A tap released
 * on the button turns the state over, when there is a second bitmap, and calls the listener with
 * the new state. With attention on, the button pulses.
 */
public class BmpButton implements ScenaCommunication
{
	public interface BmpButtonClickListener
	{
		void onClick(MotionEvent event, boolean res, boolean state);
	}

	private Bitmap bmpOn, bmpOff;
	private Rect frameOn, frameOff;
	private boolean state;
	private boolean pressed = false;
	private boolean attention = false;
	private int time = 0;
	private BmpButtonClickListener listener;
	private RectF rect = new RectF();
	private RectF rectDraw = new RectF();
	private Paint paintPressed = new Paint();

	public BmpButton(Bitmap bmpOn, Bitmap bmpOff, int countFrameOn, int countFrameOff, boolean state, BmpButtonClickListener listener)
	{
		this.bmpOn = bmpOn;
		this.bmpOff = bmpOff;
		// The first of countFrameOn equal strips. A count of 0 throws ArithmeticException.
		if (bmpOn != null) frameOn = new Rect(0, 0, bmpOn.getWidth() / countFrameOn, bmpOn.getHeight());
		if (bmpOff != null) frameOff = new Rect(0, 0, bmpOff.getWidth() / countFrameOff, bmpOff.getHeight());
		this.state = state;
		this.listener = listener;
		// Half alpha gives the pressed look.
		paintPressed.setAlpha(128);
	}

	/**
	 * Centre and size on screen.
	 */
	public void setParam(float x, float y, float w, float h)
	{
		// Centre 100,50 with size 40x20 gives 80,40 to 120,60.
		rect.set(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
	}

	public void setAttention(boolean attention)
	{
		this.attention = attention;
	}

	public void onDraw(Canvas canvas)
	{
		Bitmap bmp = state ? bmpOn : bmpOff;
		if (bmp == null) return;
		// Pulses by up to 10% in size, one cycle about every 1047 ms (2π / 0.006).
		float k = attention ? 1 + 0.1f * (float) Math.sin(time * 0.006) : 1;
		rectDraw.set(rect.centerX() - rect.width() * k / 2, rect.centerY() - rect.height() * k / 2,
				rect.centerX() + rect.width() * k / 2, rect.centerY() + rect.height() * k / 2);
		canvas.drawBitmap(bmp, state ? frameOn : frameOff, rectDraw, pressed ? paintPressed : null);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		boolean inside = rect.contains(event.getX(), event.getY());
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// Only a press that starts inside can click on release.
				pressed = inside;
				return inside;
			case MotionEvent.ACTION_UP:
				if (!pressed) return false;
				pressed = false;
				// Releasing outside clears the press without a click.
				if (!inside) return false;
				// Without a second bitmap the state keeps its value.
				if (bmpOff != null) state = !state;
				if (listener != null) listener.onClick(event, true, state);
				return true;
			case MotionEvent.ACTION_CANCEL:
				pressed = false;
				break;
		}
		return false;
	}

	public void onUpdate(int deltaTime)
	{
		time += deltaTime;
	}

	/**
	 * Bitmaps are not recycled here.
	 */
	public void onRecycle(boolean Full)
	{
		listener = null;
	}
}
