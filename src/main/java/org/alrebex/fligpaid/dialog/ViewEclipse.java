package org.alrebex.fligpaid.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import org.alrebex.fligpaid.scena.ScenaDialog;

/**
 * The black cover of screen changes: it starts dark, light uncovers the screen and dark covers it.
 */
public class ViewEclipse extends ScenaDialog
{
	public ViewEclipse(Context context, int time)
	{
		super(context);
		// Unlike a plain ScenaDialog, which starts at alpha 0, this starts fully opaque, so the
		// screen stays covered until light is called.
		setAlpha(1);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
	}
}
