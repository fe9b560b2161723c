/*
 * Subclasses put null-valued keys into Resource and then call loadResource; attached parts are
 * kept in communs. While the scene is resumed, a main-thread runnable fires about every 40 ms,
 * hands each part the milliseconds elapsed and asks for a redraw. onPauseView stops that loop, and
 * onRecycle pauses the scene and tears it down. Draw, touch and update loop over a copy of
 * communs, so a callback that attaches a part does not disturb the loop in progress.
 */
package org.alrebex.fligpaid.scena;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid.screen.ActivityBase;

/**
 * A screen's view: it loads the art named in Resource, and draws, passes touches to and, while
 * resumed, updates every attached part.
 */
public class Scena extends View
{
	public interface ILoadProgressListener
	{
		void onLoadProgressChange(float progress);
	}

	/**
	 * Static, so a single listener hears the progress of whichever scene loads.
	 */
	private static ILoadProgressListener loadProgressListener = null;
	private final static int frameTime = 40;

	/**
	 * LinkedHashMap keeps insertion order, so loading and its progress follow the order in which
	 * the keys were put.
	 */
	protected Map<String, Bitmap> Resource = new LinkedHashMap<String, Bitmap>();
	private List<ScenaCommunication> communs = new ArrayList<ScenaCommunication>();
	private ActivityBase activityShow;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean resumed = false;
	private long timePrev;

	private Runnable update = new Runnable()
	{
		@Override
		public void run()
		{
			long time = SystemClock.uptimeMillis();
			// The delta is the real time since the previous tick, so a late tick passes more than
			// 40; the first tick measures from onResumeView.
			for (ScenaCommunication c : new ArrayList<ScenaCommunication>(communs)) c.onUpdate((int) (time - timePrev));
			timePrev = time;
			invalidate();
			// The loop reschedules only while resumed, so it ends after onPauseView.
			if (resumed) handler.postDelayed(this, frameTime);
		}
	};

	public Scena(Context context)
	{
		super(context);
	}

	public static void setLoadProgressListener(ILoadProgressListener listener)
	{
		loadProgressListener = listener;
	}

	/**
	 * Fills each key of Resource: from the raw resource of that name when there is one, else from
	 * the content folder. Progress goes from 0 to 1.
	 */
	protected void loadResource()
	{
		int i = 0;
		for (Map.Entry<String, Bitmap> e : Resource.entrySet())
		{
			String name = e.getKey();
			// For a name found in both places, the raw resource is used rather than the content
			// folder.
			if (Serializ.isRawFileExist(name))
				e.setValue(BitmapFactory.decodeResource(getResources(), Serializ.getResourceIdByName(name)));
			else
				e.setValue(Serializ.loadData(name, getContext()));
			// The pre-increment makes the last report exactly 1: with 3 keys the listener sees
			// 1/3, then 2/3, then 1. An empty map reports nothing.
			if (loadProgressListener != null) loadProgressListener.onLoadProgressChange((float) ++i / Resource.size());
		}
	}

	public void setActivityShow(ActivityBase activity)
	{
		activityShow = activity;
	}

	public ActivityBase getActivityShow()
	{
		return activityShow;
	}

	public void attachCommun(ScenaCommunication commun)
	{
		communs.add(commun);
	}

	@SuppressLint("WrongCall")
	@Override
	protected void onDraw(Canvas canvas)
	{
		for (ScenaCommunication c : new ArrayList<ScenaCommunication>(communs)) c.onDraw(canvas);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every part sees every event and their results are ignored. Returning true claims the
		// gesture, so later move and up events reach this view.
		for (ScenaCommunication c : new ArrayList<ScenaCommunication>(communs)) c.onTouchEvent(event);
		return true;
	}

	public void onStartView()
	{
		invalidate();
	}

	public void onResumeView()
	{
		// Without this guard a second resume would queue a second update loop and double the tick
		// rate.
		if (resumed) return;
		resumed = true;
		timePrev = SystemClock.uptimeMillis();
		handler.postDelayed(update, frameTime);
	}

	public void onPauseView()
	{
		resumed = false;
		handler.removeCallbacks(update);
	}

	/**
	 * Pauses the scene and recycles its parts; Full also frees the loaded art.
	 */
	public void onRecycle(boolean Full)
	{
		onPauseView();
		for (ScenaCommunication c : communs) c.onRecycle(Full);
		communs.clear();
		// Only full recycling frees the bitmaps. The keys remain, mapped to recycled bitmaps, so
		// those bitmaps must not be drawn again.
		if (Full)
			for (Bitmap b : Resource.values()) if (b != null) b.recycle();
	}
}
