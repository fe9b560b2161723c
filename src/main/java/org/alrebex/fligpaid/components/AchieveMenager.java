/*
 * Builds all of the board's buttons once, in the constructor, and then acts as a
 * ScenaCommunication. The owning scene calls onDraw, onTouchEvent, onUpdate and onRecycle, and the
 * touch, update and recycle calls are passed on to every button in buttons. Taps reach the outside
 * only through the onManagerTouchListener given to setOnTouchListener. Panel positions are
 * computed the same way in the constructor and in onDraw, so the two loops must change together.
 */
package org.alrebex.fligpaid.components;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alrebex.fligpaid.GameLevel;
import org.alrebex.fligpaid.GameWorld;
import org.alrebex.fligpaid.Serializ;
import org.alrebex.fligpaid.scena.ScenaCommunication;
import org.alrebex.fligpaid.scena.ScenaParametr;

/**
 * The achievements board: between header and footer, a panel per world in two columns, with the
 * achievements the world has earned, its "New" level, enabled once its five levels are passed,
 * and a button per level video, enabled when the video is in the content folder; the footer holds
 * the full-version button. Sizes are in the 640x480 design frame.
 */
public class AchieveMenager implements ScenaCommunication
{
	private Bitmap header, footer;
	private List<GameWorld> worlds;
	private Map<String, Bitmap> resources;
	private onManagerTouchListener listener = null;
	private List<BmpButton> buttons = new ArrayList<BmpButton>();
	private List<BmpButton> buttonsNew = new ArrayList<BmpButton>();
	private RectF rect = new RectF();

	public AchieveMenager(Bitmap header, Bitmap footer, List<GameWorld> worlds, Map<String, Bitmap> resources)
	{
		this.header = header;
		this.footer = footer;
		this.worlds = worlds;
		this.resources = resources;

		for (int iw = 0; iw < worlds.size(); iw++)
		{
			final GameWorld w = worlds.get(iw);
			// Two columns 300 units apart and rows 70 apart: world index 3 falls in column 1, row
			// 1, so x = 320 and y = 140.
			float x = 20 + (iw % 2) * 300, y = 70 + (iw / 2) * 70;

			final GameLevel levelNew = w.getLevelAdditional();
			// A current-level index above 4 means the first five levels are passed; the tests show
			// it reaches 5 then. A disabled button gets the shared disabled art and no listener,
			// so tapping it reports nothing.
			boolean enable = levelNew != null && w.getLevelCurentIndex() > 4;
			BmpButton b = new BmpButton(resources.get(enable ? w.pathButtonAchEnable : GameWorld.pathButtonLevelAchDisable), null, 1, 1, true,
					!enable ? null : new BmpButton.BmpButtonClickListener()
			{
				@Override
				public void onClick(MotionEvent event, boolean res, boolean state)
				{
					if (listener != null) listener.onClick(event, w, levelNew);
				}
			});
			add(b, x + 160, y + 30, 50, 50);
			// Only enabled buttons go into buttonsNew, so setAttention pulses just those.
			if (enable) buttonsNew.add(b);

			// There is one video button per level of the world, the extra level included, placed
			// three to a row in 26-unit steps. Level index 4 sits in column 1, row 1, at x + 226,
			// y + 43.
			for (int il = 0; il < w.Levels.size(); il++)
			{
				// Numbers are one-based and zero-padded: world index 0 with level index 5 gives
				// "video_01_06".
				final String videoName = String.format("video_%02d_%02d", iw + 1, il + 1);
				// Whether a video exists is checked only here, at construction, so the board sees
				// a newly added video only when it is built again.
				boolean video = Serializ.isResourceFileExist(videoName);
				b = new BmpButton(resources.get(video ? GameWorld.pathButtonVideoEnable : GameWorld.pathButtonVideoDesable), null, 1, 1, true,
						!video ? null : new BmpButton.BmpButtonClickListener()
				{
					@Override
					public void onClick(MotionEvent event, boolean res, boolean state)
					{
						if (listener != null) listener.onClickVideo(event, videoName);
					}
				});
				add(b, x + 200 + (il % 3) * 26, y + 17 + (il / 3) * 26, 24, 24);
			}
		}

		// Centred at design point 530,450, inside the footer band that runs from 420 to 480.
		add(new BmpButton(resources.get(GameWorld.pathButtonFullVersion), null, 1, 1, true,
				new BmpButton.BmpButtonClickListener()
		{
			@Override
			public void onClick(MotionEvent event, boolean res, boolean state)
			{
				if (listener != null) listener.onClickBuyFullVersion();
			}
		}), 530, 450, 160, 40);
	}

	/**
	 * Takes a centre and size in the design frame, offsets them by the field's edges FL and FT and
	 * scales them by SD. With SD 2 and FL 80, x 160 lands at pixel 400.
	 */
	private void add(BmpButton b, float x, float y, float w, float h)
	{
		ScenaParametr.Parametr p = ScenaParametr.P;
		b.setParam(p.FL + x * p.SD, p.FT + y * p.SD, w * p.SD, h * p.SD);
		buttons.add(b);
	}

	public void setOnTouchListener(onManagerTouchListener listener)
	{
		this.listener = listener;
	}

	public void setAttention(boolean attention)
	{
		for (BmpButton b : buttonsNew) b.setAttention(attention);
	}

	private void draw(Canvas canvas, Bitmap bmp, float left, float top, float right, float bottom)
	{
		// resources.get gives null for a key it does not hold, and such art is skipped.
		if (bmp == null) return;
		ScenaParametr.Parametr p = ScenaParametr.P;
		rect.set(p.FL + left * p.SD, p.FT + top * p.SD, p.FL + right * p.SD, p.FT + bottom * p.SD);
		canvas.drawBitmap(bmp, null, rect, null);
	}

	@SuppressLint("WrongCall")
	public void onDraw(Canvas canvas)
	{
		// Draw order sets the stacking: header and footer first, then the world panels and their
		// achievement icons, then every button on top.
		draw(canvas, header, 0, 0, 640, 60);
		draw(canvas, footer, 0, 420, 640, 480);
		for (int iw = 0; iw < worlds.size(); iw++)
		{
			GameWorld w = worlds.get(iw);
			float x = 20 + (iw % 2) * 300, y = 70 + (iw / 2) * 70;
			draw(canvas, resources.get(w.pathBackAchive), x, y, x + 290, y + 60);
			String[] ach = {w.pathAch1, w.pathAch2, w.pathAch3};
			// getCountAchiev indexes the three paths in ach, so it must stay at 3 or below. The
			// icons are 32 units square and step 42 units across.
			for (int i = 0; i < w.getCountAchiev(); i++)
				draw(canvas, resources.get(ach[i]), x + 10 + i * 42, y + 20, x + 42 + i * 42, y + 52);
		}
		for (BmpButton b : buttons) b.onDraw(canvas);
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		boolean ret = false;
		// The |= keeps the loop going, so every button sees every event even after one has claimed
		// it. A button pressed earlier therefore still clears its pressed flag on ACTION_UP.
		for (BmpButton b : buttons) ret |= b.onTouchEvent(event);
		return ret;
	}

	public void onUpdate(int deltaTime)
	{
		for (BmpButton b : buttons) b.onUpdate(deltaTime);
	}

	public void onRecycle(boolean Full)
	{
		for (BmpButton b : buttons) b.onRecycle(Full);
		buttons.clear();
		buttonsNew.clear();
		// After this the board has no buttons and reports no taps. The header, footer and
		// resources map came from the caller and are left as they are.
		listener = null;
	}
}
