/*
 * A black view that draws two progress bars one under the other, the current step's and the
 * total's, whose progress and visibility callers set through the public fields.
 */
package org.alrebex.fligpaid.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.alrebex.fligpaid.components.ProgressBar;
import org.alrebex.fligpaid.scena.ScenaParametr;

/**
 * Shown while a screen loads: a black view with the load's progress bars.
 */
public class ViewPlaseWait extends View
{
	public ProgressBar progress = new ProgressBar();
	public ProgressBar progressTotal = new ProgressBar();

	public ViewPlaseWait(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.BLACK);
		// The bar height and the side margin are both 20 scaled units. With SP 2 that is 40 px,
		// and the total bar sits 80 px below the first, leaving a 40 px gap.
		float h = 20 * ScenaParametr.P.SP;
		progress.onDraw(canvas, ScenaParametr.P.FL + h, getHeight() * 0.5f, ScenaParametr.P.FR - h, h);
		progressTotal.onDraw(canvas, ScenaParametr.P.FL + h, getHeight() * 0.5f + 2 * h, ScenaParametr.P.FR - h, h);
	}
}
