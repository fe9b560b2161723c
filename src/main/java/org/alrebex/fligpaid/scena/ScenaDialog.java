package org.alrebex.fligpaid.scena;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A scene that fades: dark fades it in, light fades it out, each over the given milliseconds
 * (light takes them negative), then calls its listener on the main thread. A new fade replaces
 * the one under way.
 */
public class ScenaDialog extends Scena
{
	public interface OnDarkEndListener
	{
		void onDarkEnd();
	}

	public interface OnLightEndListener
	{
		void onLightEnd();
	}

	private Handler handler = new Handler(Looper.getMainLooper());

	public ScenaDialog(Context context)
	{
		super(context);
		// Starts invisible. dark fades it in.
		setAlpha(0);
	}

	public void dark(int time, final OnDarkEndListener listener)
	{
		fade(1, time, new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null) listener.onDarkEnd();
			}
		});
	}

	public void light(int time, final OnLightEndListener listener)
	{
		fade(0, time, new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null) listener.onLightEnd();
			}
		});
	}

	private void fade(final float alphaEnd, int time, final Runnable end)
	{
		// Drops the fade under way together with its end callback, so only the latest fade's
		// listener runs.
		handler.removeCallbacksAndMessages(null);
		// Starting from the current alpha lets a fade that was cut short go on from where it
		// stopped.
		final float alphaStart = getAlpha();
		// Negative times, as light takes them, act the same as positive ones.
		final float duration = Math.abs(time);
		final long start = SystemClock.uptimeMillis();
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// A time of 0 jumps straight to the end. 100 ms into a 400 ms fade, k is 0.25.
				float k = duration == 0 ? 1 : Math.min(1, (SystemClock.uptimeMillis() - start) / duration);
				setAlpha(alphaStart + (alphaEnd - alphaStart) * k);
				// Steps every 20 ms. The end listener always runs from a posted task, even for a
				// time of 0.
				if (k < 1)
					handler.postDelayed(this, 20);
				else
					end.run();
			}
		});
	}
}
