package org.alrebex.fligpaid.scena;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * A part attached to a Scena: drawn with it, given its touches and its updates while it is resumed.
 */
public interface ScenaCommunication
{
	void onDraw(Canvas canvas);

	boolean onTouchEvent(MotionEvent event);

	/**
	 * deltaTime is in milliseconds since the previous update.
	 */
	void onUpdate(int deltaTime);

	void onRecycle(boolean Full);
}
